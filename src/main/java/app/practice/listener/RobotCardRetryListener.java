package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

/**
 * 退出确认
 **/
public class RobotCardRetryListener implements View.OnClickListener {
    public final RobotCardActivity activity;

    public RobotCardRetryListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Despite the class name, this click opens the quit dialog.
        activity.showQuitDialog();
    }
}
