/*
 * Click listener that delegates to RobotCardActivity.showQuitDialog, whatever view was clicked,
 * with no checks of its own.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

/**
 * 退出确认
 **/
public class RobotCardQuitClickListener implements View.OnClickListener {
    public final RobotCardActivity activity;

    public RobotCardQuitClickListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuitDialog();
    }
}
