/*
 * Moves a SwitchView's thumb from a float-valued animation. Each frame writes the thumb's start
 * and end x into the view, rebuilds the thumb path at the animated value, and asks the view to
 * redraw.
 */
package app.animation;

import android.animation.ValueAnimator;

import com.pingan.xueyuan.res.SwitchView;

public class SwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwitchView view;

    public SwitchUpdateListener(SwitchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // At either end of the travel (exactly 0 or exactly thumbWidth), the thumb spans its full
        // width. Between those points, both edges collapse onto the animated value. The animator
        // must produce Float values, or these casts throw.
        if ((float) animation.getAnimatedValue() == 0 ||
                (float) animation.getAnimatedValue() == view.thumbWidth) {
            view.thumbStartX = 0f;
            view.thumbEndX = view.thumbWidth;
        } else {
            view.thumbStartX = (float) animation.getAnimatedValue();
            view.thumbEndX = (float) animation.getAnimatedValue();
        }
        view.buildRoundRectPath(view.thumbPath,
                view.padding,
                view.thumbWidth,
                (float) animation.getAnimatedValue());
        view.invalidate();
    }
}
