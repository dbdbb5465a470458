/*
 * Shows the help dialog for a question in the dialogue practice fragment. A click first completes
 * any running typewriter text and creates the dialog if the fragment has none cached. It then
 * hides the dialect tip, shows the dialog and sends a tracking message with the exercise and
 * question ids. The tips text and question layout are hidden while the dialog is up, and the
 * dialog's dismiss listener restores them.
 */
package app.practice.listener;

import android.content.DialogInterface;
import android.view.View;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.course.module.practicepartner.R;

import app.params.MessageParams;
import app.util.ViewUtils;
import practice.draw.guide.PracticeHelpDialog;

public class QuestionHintClickListener implements View.OnClickListener {

    public final DialoguePracticeFragment outerFragment;
    public final GetQuestionList.Entity.Question question;

    public QuestionHintClickListener(DialoguePracticeFragment outerFragment,
                                     GetQuestionList.Entity.Question question) {
        this.outerFragment = outerFragment;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (outerFragment.typewriter != null &&
                outerFragment.typewriter.typing) {
            outerFragment.typewriter.finishTyping();
        }
        // The dialog and its dismiss listener are created once and kept on the fragment, so later
        // clicks reuse them.
        if (outerFragment.practiceDialog == null) {
            outerFragment.practiceDialog = new PracticeHelpDialog(outerFragment.getActivity(), question);
            outerFragment.practiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    outerFragment.tipsText.setVisibility(View.VISIBLE);
                    outerFragment.questionLayout.setVisibility(View.VISIBLE);
                    // On close, the dialect tip comes back only if input is ready; otherwise it
                    // stays hidden.
                    if (outerFragment.inputReady) {
                        ViewUtils.animateShow(outerFragment.dialectTipView, null);
                    } else {
                        ViewUtils.animateHide(outerFragment.dialectTipView, null);
                    }
                }
            });
        }
        ViewUtils.animateHide(outerFragment.dialectTipView, null);
        outerFragment.practiceDialog.show();

        int pointRes = R.string.practice_point;
        MessageParams.of(pointRes, R.string.practice_show_tips)
                .put(outerFragment.getString(R.string.key_mission_id), outerFragment.exerciseId)
                .put(outerFragment.getString(R.string.key_mission_name), outerFragment.exerciseName)
                .put(outerFragment.getString(R.string.key_question_id), question.questionId)
                .show(MessageParams.resolveString(pointRes));

        // INVISIBLE rather than GONE keeps the layout space, so nothing behind the dialog shifts.
        outerFragment.tipsText.setVisibility(View.INVISIBLE);
        outerFragment.questionLayout.setVisibility(View.INVISIBLE);
    }

}
