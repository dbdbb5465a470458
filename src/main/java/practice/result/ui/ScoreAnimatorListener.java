/*
 * Sets the owner's total score text to the target with two decimals when the animation ends or is
 * cancelled, so the final value shows even when the animation is cut short.
 */
package practice.result.ui;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public class ScoreAnimatorListener extends AnimatorListenerAdapter {
    public final ScoreResultViews owner;
    public final double targetScore;

    public ScoreAnimatorListener(ScoreResultViews owner, double endValue) {
        this.owner = owner;
        this.targetScore = endValue;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.totalScoreText.setText(String.format("%.2f", targetScore));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.totalScoreText.setText(String.format("%.2f", targetScore));
    }

}
