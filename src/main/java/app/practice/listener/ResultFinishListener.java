/*
 * Click handler that finishes the PracticeResultActivity it holds when any view it is set on is
 * clicked.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;

public class ResultFinishListener implements View.OnClickListener {
    public final PracticeResultActivity activity;

    public ResultFinishListener(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
