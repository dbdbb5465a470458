/*
 * Static helpers that start Android property animations. Two of them animate a View's height or
 * alpha through a ViewWrapper; animateFloat runs a plain value animation and reports every frame
 * and the end to a listener. Each helper starts its animator immediately and returns nothing.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.sylefen.saas_reconfiguration.function.animation.bean.ViewWrapper;

public class ViewAnimations {

    public interface FloatAnimationListener {
        void onAnimationUpdate2(float startValue, float endValue, float currentValue, float progress);
        void onAnimationEnd2(float startValue, float endValue);
    }

    public static void animateHeight(View v,
                                     int from,
                                     int to,
                                     long duration) {
        // ObjectAnimator finds the wrapper's setter for the property name by reflection, so
        // ViewWrapper must expose setHeight(int), and likewise setAlpha(float) for animateAlpha.
        ObjectAnimator anim = ObjectAnimator.ofInt(new ViewWrapper(v),
                "height",
                from,
                to);
        anim.setDuration(duration);
        anim.start();
    }

    public static void animateAlpha(View v,
                                    float from,
                                    float to,
                                    long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(new ViewWrapper(v),
                "alpha",
                from,
                to);
        anim.setDuration(duration);
        anim.start();
    }

    public static void animateFloat(final float start,
                                    final float end,
                                    long duration,
                                    final FloatAnimationListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start,
                end);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    // progress = (current - start) / (end - start); for example, start 10, end 30
                    // and current 15 give 0.25. When start equals end the division is 0/0 and
                    // progress is NaN.
                    listener.onAnimationUpdate2(start, end, animatedValue,
                            (animatedValue - start) / (end - start));
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd2(start, end);
                }
            }
        });
        valueAnimator.start();
    }

}
