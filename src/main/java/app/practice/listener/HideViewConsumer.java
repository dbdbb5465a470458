/*
 * Hides the feedback layout of the dialogue practice result screen whenever it receives a value of
 * any kind, ignoring the value itself.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

public class HideViewConsumer implements io.reactivex.functions.Consumer {
    public final DialoguePracticeResultActivity activity;

    public HideViewConsumer(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        activity.feedbackLayout.setVisibility(View.GONE);
    }
}
