/*
 * Receives a Long emission, ignores its value, hides the dialogue activity's last-result panel and
 * blanks its score and text, so no old values show when the panel appears again.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

import io.reactivex.functions.Consumer;

public class LastResultHideConsumer implements Consumer {

    public final DialoguePracticeActivity activity;

    public LastResultHideConsumer(DialoguePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Long mills = (Long) o;
        activity.lastResultLayout.setVisibility(View.GONE);
        activity.lastResultScore.setText("");
        activity.lastResultText.setText("");
    }

}
