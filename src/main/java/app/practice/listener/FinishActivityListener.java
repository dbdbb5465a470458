/*
 * Click listener that finishes the DialoguePracticeResultActivity it was built with, whatever view
 * was clicked.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

/**
 * 关闭页面
 **/
public class FinishActivityListener implements View.OnClickListener {
    public final DialoguePracticeResultActivity activity;

    public FinishActivityListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
