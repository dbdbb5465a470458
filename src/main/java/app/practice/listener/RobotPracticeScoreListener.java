/*
 * Waits for the score animation to finish, then shows the dialogue fragment for the activity's
 * current entity, so the next dialogue step appears only after the score has been shown.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;
import com.pingan.course.module.practicepartner.activity.widget.ScoreAnimView;

public class RobotPracticeScoreListener implements ScoreAnimView.OnAnimationFinishListener {

    public final RobotPracticeActivity activity;

    public RobotPracticeScoreListener(RobotPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.showDialogueFragment(activity.currentEntity);
    }
}
