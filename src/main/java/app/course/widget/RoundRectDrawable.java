/*
 * Fills its bounds with a single-color rounded rectangle, white with radius 6 on every corner by
 * default. The RoundRectShape is built from the corner fields and rebuilt and resized on each
 * bounds change. Drawing goes through one anti-aliased Paint, which also holds the alpha and color
 * filter.
 */
package app.course.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class RoundRectDrawable extends Drawable {
    public int color;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;
    public RoundRectShape shape;
    public float[] radii;
    public Paint paint;

    public RoundRectDrawable() {
        color = Color.WHITE;
        topLeftRadius = 6;
        topRightRadius = 6;
        bottomRightRadius = 6;
        bottomLeftRadius = 6;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * Builds the eight-value radius array, clockwise from the top-left, that RoundRectShape takes;
     * null inset and inner radii give a solid shape with no hole.
     */
    public final void updateShape() {
        radii = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomRightRadius
        };
        shape = new RoundRectShape(radii, null, null);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    /**
     * Only stores the radius; it reaches the shape when updateShape next runs, from draw while no
     * shape exists or from onBoundsChange.
     */
    public void setCornerRadius(int radius) {
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // Guards a draw that arrives before any bounds change has created the shape.
        if (null == shape) {
            updateShape();
        }
        shape.draw(canvas, paint);
    }

    @Override
    public int getOpacity() {
        return paint.getAlpha();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Rebuilds the shape so the current radii apply, then sizes it to the bounds' width and
        // height.
        updateShape();
        shape.resize(bounds.right - bounds.left, bounds.bottom - bounds.top);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
