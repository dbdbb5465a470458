/*
 * Switches the practice question between typewriter mode and editable-answer mode, based on the
 * owner's isExpanded flag, when a view callback completes. The flag is read here but not changed.
 * In either case the passed view is animated back into view.
 */
package app.practice.listener;

import android.text.TextUtils;
import android.view.View;

import app.util.ViewUtils;
import practice.ui.ViewCallback;

public class TextToggleClickListener implements ViewCallback {

    public final DialoguePracticeFragment owner;

    public TextToggleClickListener(DialoguePracticeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onComplete(View view) {
        if (!owner.isExpanded) {
            owner.typewriter.setVisibility(View.VISIBLE);
            owner.questionText.setVisibility(View.GONE);
            owner.answerEditText.setVisibility(View.GONE);
            // The NPC name layout is shown only when the current question has a non-empty npcName.
            if (!TextUtils.isEmpty(owner.practiceHost.getRecordDetail().currentQuestion().npcName)) {
                ViewUtils.animateShow(owner.npcLayout, null);
            }
            // The voice button needs a voiceType of at least 0 and a non-empty voiceUrl.
            if (owner.practiceHost.getRecordDetail().currentQuestion().voiceType >= 0 &&
                    !TextUtils.isEmpty(owner.practiceHost.getRecordDetail().currentQuestion().voiceUrl)) {
                ViewUtils.animateShow(owner.npcVoice, null);
            }
        } else {
            // The typewriter's current text is copied into the static question view so the wording
            // stays the same when the mode switches.
            owner.questionText.setText(owner.typewriter.getText());
            owner.questionText.setVisibility(View.VISIBLE);
            owner.typewriter.setVisibility(View.GONE);
            owner.answerEditText.setVisibility(View.VISIBLE);
        }
        ViewUtils.animateShow(view, null);
    }

}
