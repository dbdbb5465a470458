/*
 * Turns each animation frame's integer value into the aside fragment's content alpha by dividing
 * it by 100, so an animated value of 80 becomes alpha 0.8.
 */
package app.practice.listener;

import android.animation.ValueAnimator;

public class AsideContentAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RobotAsideFragment owner;

    public AsideContentAlphaUpdateListener(RobotAsideFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.contentView
                .setAlpha(((Integer) animation.getAnimatedValue()) / 100f);
    }

}
