/*
 * A tap on the mission screen's close control finishes PracticeMissionActivity, and nothing else
 * runs before it closes.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeMissionActivity;

public class PracticeMissionCloseClickListener implements View.OnClickListener {

    public final PracticeMissionActivity activity;

    public PracticeMissionCloseClickListener(PracticeMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
