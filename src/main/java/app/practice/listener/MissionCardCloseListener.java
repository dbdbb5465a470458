/*
 * Click handler that finishes the MissionCardActivity it holds, closing the mission card screen on
 * any click.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.MissionCardActivity;

public class MissionCardCloseListener implements View.OnClickListener {

    public final MissionCardActivity activity;

    public MissionCardCloseListener(MissionCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
