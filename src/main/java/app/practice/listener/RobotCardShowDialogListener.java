/*
 * Opens the activity's commonDialog on click unless it is already showing. It first clears
 * quitRequested, the flag RobotCancelDialogBinder checks before finishing the activity.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

/**
 * 显示对话框
 **/
public class RobotCardShowDialogListener implements View.OnClickListener {
    public final RobotCardActivity activity;

    public RobotCardShowDialogListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The guard skips calling show on a dialog that is already visible.
        if (!activity.commonDialog.isShowing()) {
            RobotCardActivity.setQuitRequested(activity, false);
            activity.commonDialog.show();
        }
    }
}
