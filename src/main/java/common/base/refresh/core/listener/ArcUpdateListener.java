package common.base.refresh.core.listener;

import android.animation.ValueAnimator;

import com.pingan.smartrefresh.layout.footer.ZnLoadMoreFooter;

/**
 * Swings the footer's arcs while it loads: the animated value (0.5 to -0.5 and back) turns both
 * arcs up to 90 degrees either way around the angles saved when the swing began, the inner one
 * forward and the outer one back.
 */
public class ArcUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ZnLoadMoreFooter footer;

    public ArcUpdateListener(ZnLoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        float rotate = value * 180.0f;
        footer.arcStartAngle = footer.savedArcStart + rotate;
        footer.arcEndAngle = footer.savedArcEnd - rotate;
        footer.invalidate();
    }
}
