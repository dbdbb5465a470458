/*
 * Snaps instead of interpolating: any fraction under 0.1 returns the start value, and every other
 * fraction returns the end value.
 */
package app.animation;

import android.animation.TypeEvaluator;

public class ObjectEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        if (fraction < 0.1) {
            return startValue;
        } else {
            return endValue;
        }
    }
}
