package practice.draw.guide;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a view as a rectangle with rounded corners of the given radius in pixels, for
 * clipping a camera preview to rounded corners.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    public final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
