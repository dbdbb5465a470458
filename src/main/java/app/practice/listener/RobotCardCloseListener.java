/*
 * Handles the close choice of the robot card help dialog by dismissing the dialog first and then
 * finishing the activity, so the dialog window does not outlive its activity.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

import app.dialog.PracticeDialog;

public class RobotCardCloseListener implements PracticeDialog.ClickListener {

    public final RobotCardActivity activity;

    public RobotCardCloseListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.artificialHelpDialog.dismiss();
        activity.finish();
    }
}
