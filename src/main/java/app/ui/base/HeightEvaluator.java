/*
 * Animation evaluator that interpolates only the height, writing it into the target view's own
 * layout params object and returning that object.
 */
package app.ui.base;

import android.animation.TypeEvaluator;
import android.view.ViewGroup;

public class HeightEvaluator implements TypeEvaluator<ViewGroup.LayoutParams> {
    public ViewGroup target;
    
    public HeightEvaluator(ViewGroup target) {
        this.target = target;
    }

    @Override
    public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // For example, start 100, end 300 and fraction 0.25 give 100 + 0.25 * 200 = 150.
        params.height = (int) (startValue.height + fraction * (endValue.height - startValue.height));
        return params;
    }
}
