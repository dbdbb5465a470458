/*
 * Draws a filled, anti-aliased circle whose color comes from the DotView_Color attribute,
 * defaulting to opaque red. Every constructor chains to the three-argument one, which reads that
 * color once into the Paint that onDraw reuses.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;

public class DotView extends View {
    public Paint paint;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled once the color has been copied into the paint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotView);
        int color = a.getColor(R.styleable.DotView_DotView_Color, 0xffff0000);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null) {
            int w = getWidth();
            int h = getHeight() / 2;
            // The diameter equals the width and the circle is centered in the view, using integer
            // division; e.g. a 20x30 view gives center (10, 15) and radius 10. A view shorter than
            // it is wide clips the circle at top and bottom.
            canvas.drawCircle(w / 2, h, w / 2, paint);
        }
    }
}
