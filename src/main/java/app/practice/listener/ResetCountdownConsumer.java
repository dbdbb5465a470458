package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

import io.reactivex.functions.Consumer;

public class ResetCountdownConsumer implements Consumer {

    public final DialoguePracticeActivity activity;

    public ResetCountdownConsumer(DialoguePracticeActivity activity) {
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
