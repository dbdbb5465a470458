/*
 * Sends a click on the robot practice exit control to the activity's exit dialog instead of
 * finishing the activity directly.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

public class RobotPracticeExitClickListener implements View.OnClickListener {

    public final RobotPracticeActivity activity;

    public RobotPracticeExitClickListener(RobotPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
