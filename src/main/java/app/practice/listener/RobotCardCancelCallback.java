/*
 * Positive-button action of the no-permission tip dialog built by RobotCardInfoSubscriber: it
 * dismisses tipDialog if one exists, then finishes RobotCardActivity.
 */
package app.practice.listener;

import app.dialog.PracticeDialog;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

/**
 * 确定
 **/
public class RobotCardCancelCallback implements PracticeDialog.ClickListener {
    public final RobotCardActivity activity;

    public RobotCardCancelCallback(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.tipDialog != null) {
            activity.tipDialog.dismiss();
        }
        // finish runs even when tipDialog is null.
        activity.finish();
    }
}
