/*
 * Fades the video cover of the draw-explain fragment by applying each animated integer value as
 * the cover's alpha.
 */
package app.practice.listener;

import android.animation.ValueAnimator;

public class DrawExplainCoverAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DrawExplainFragment hostFragment;

    public DrawExplainCoverAlphaUpdateListener(DrawExplainFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        // The integer percent becomes an alpha from 0 to 1; for example, 80 gives 0.8F and 0 makes
        // the cover fully transparent.
        float mAlphaValue = animatedValue / 100.0F;
        hostFragment.videoCoverView.setAlpha(mAlphaValue);
    }
}
