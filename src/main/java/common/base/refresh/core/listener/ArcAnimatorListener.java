package common.base.refresh.core.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pingan.smartrefresh.layout.footer.ZnLoadMoreFooter;

/**
 * Puts the footer's arcs back to the angles saved when the swing began once the swing ends or is
 * cancelled, and lets go of this listener and its update partner so a restarted swing does not
 * run them twice.
 */
public class ArcAnimatorListener extends AnimatorListenerAdapter {

    public final ZnLoadMoreFooter footer;

    public ArcAnimatorListener(ZnLoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        footer.arcStartAngle = footer.savedArcStart;
        footer.arcEndAngle = footer.savedArcEnd;
        footer.invalidate();
        animation.removeListener(this);
        if (animation instanceof android.animation.ValueAnimator) {
            ((android.animation.ValueAnimator) animation).removeAllUpdateListeners();
        }
    }
}
