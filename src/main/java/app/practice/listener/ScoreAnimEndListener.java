/*
 * When the score animation finishes, asks the robot practice activity to show its dialogue
 * fragment for the entity current at that moment, so the fragment appears only after the
 * animation.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;
import com.pingan.course.module.practicepartner.activity.widget.ScoreAnimView;

public class ScoreAnimEndListener implements ScoreAnimView.OnAnimationFinishListener {

    public final RobotPracticeActivity activity;

    public ScoreAnimEndListener(RobotPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.showDialogueFragment(activity.currentEntity);
    }

}
