/*
 * On each frame, writes targetScore times the animator's float value to the owner's total score
 * text with two decimals; for example, a value of 0.5 with target 80 shows 40.00.
 */
package practice.result.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

public class ScoreAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScoreResultViews owner;
    public final double targetScore;

    public ScoreAnimatorUpdateListener(ScoreResultViews owner, double endValue) {
        this.owner = owner;
        this.targetScore = endValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        TextView scoreView = owner.totalScoreText;
        scoreView.setText(String.format("%.2f", targetScore * value));
    }
}
