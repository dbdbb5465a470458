/*
 * Hides the robot practice activity's video cover view when the animation it listens to ends;
 * other animator events use the adapter's empty defaults.
 */
package app.practice.listener;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

public class RobotPracticeAnimationEndListener extends AnimatorListenerAdapter {

    public final RobotPracticeActivity activity;

    public RobotPracticeAnimationEndListener(RobotPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.videoCoverView.setVisibility(View.GONE);
    }

}
