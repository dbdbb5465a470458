/*
 * Starts practice with practiceIndex set to 0, but only once the activity's robot card info has
 * been loaded. A click made before that does nothing.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

public class RobotCardModeOffListener implements View.OnClickListener {

    public final RobotCardActivity c;

    public RobotCardModeOffListener(RobotCardActivity activity) {
        c = activity;
    }

    @Override
    public void onClick(View v) {
        if (c.robotCardInfo != null) {
            // practiceIndex is assigned before startPractice is called, so the value is in place
            // when practice starts.
            c.practiceIndex = 0;
            RobotCardActivity.startPractice(c);
        }
    }

}
