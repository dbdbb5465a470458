/*
 * Rx consumer that hides the dialogue practice screen's last-result layout and clears its score
 * and text views each time it receives a value. The emitted value itself is never read, so any
 * type of emission triggers the reset.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

import io.reactivex.functions.Consumer;

public class DialogueHideSubscriber implements Consumer {
    public final DialoguePracticeActivity activity;

    public DialogueHideSubscriber(DialoguePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object l) throws Exception {
        this.activity.lastResultLayout.setVisibility(View.GONE);
        this.activity.lastResultScore.setText("");
        this.activity.lastResultText.setText("");
    }
}
