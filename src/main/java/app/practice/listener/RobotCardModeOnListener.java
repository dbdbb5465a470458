/*
 * Mirrors the mode-off listener but sets practiceIndex to 1 before starting practice. It also
 * ignores clicks while the robot card info is still null.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

public class RobotCardModeOnListener implements View.OnClickListener {

    public final RobotCardActivity c;

    public RobotCardModeOnListener(RobotCardActivity activity) {
        c = activity;
    }

    @Override
    public void onClick(View v) {
        if (c.robotCardInfo != null) {
            // practiceIndex is set first, then startPractice runs with the activity.
            c.practiceIndex = 1;
            RobotCardActivity.startPractice(c);
        }
    }

}
