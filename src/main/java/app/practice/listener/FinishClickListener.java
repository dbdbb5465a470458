/*
 * Click handler that finishes the PracticeRecordActivity it holds, whichever view was clicked.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeRecordActivity;

public class FinishClickListener implements View.OnClickListener {
    public final PracticeRecordActivity activity;

    public FinishClickListener(PracticeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
