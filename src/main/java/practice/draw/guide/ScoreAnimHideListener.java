/*
 * Animator listener that hides a score view and its crown view when the animation it is attached
 * to is cancelled.
 */
package practice.draw.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pingan.course.module.practicepartner.activity.widget.ScoreAnimView;

/**
 练习平台评分UI动画隐藏监听类
 */
 public class  ScoreAnimHideListener  extends AnimatorListenerAdapter {
    public final ScoreAnimView view;

    public ScoreAnimHideListener(ScoreAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        view.setVisibility(View.GONE);
        // The crown view's visibility is set on its own, separately from the score view's.
        view.crownView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
