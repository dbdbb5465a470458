/*
 * Copies each animated float into the bar's sweepAngle, reports the track colour and new angle to
 * the bar's progress listener if one is set, and posts a redraw. A frame whose value equals the
 * current angle is skipped, so it causes no callback and no redraw.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.pingan.base.activity.widget.CircleProgressBar;

public class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleProgressBar bar;

    public CircleProgressUpdateListener(CircleProgressBar progressBar) {
        this.bar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type makes this cast throw.
        if (this.bar.sweepAngle == ((Float) valueAnimator.getAnimatedValue()).floatValue())
            return;
        this.bar.sweepAngle = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        CircleProgressBar.ProgressListener listener = this.bar.listener;
        if (listener != null)
            listener.onProgress(this.bar.trackColor, this.bar.sweepAngle);
        this.bar.postInvalidate();
    }
}
