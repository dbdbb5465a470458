/*
 * Draws one arc of a circle in this view with a single Paint, from startAngle through sweepAngle
 * degrees. onDraw paints only after the view is measured and while the animator field is non-null,
 * and it builds the arc bounds once from the measured size and strokeWidth. reset cancels a
 * running animator, zeroes sweepAngle and clears animator, then posts a redraw, so the next frame
 * paints nothing.
 */
package com.pingan.base.activity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleProgressBar extends View {
    public Paint paint;
    public int strokeWidth;
    public int startAngle;
    public int color;
    public RectF arcRect;
    public int trackColor;
    public ValueAnimator animator;
    public float sweepAngle;
    public float density;

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;

        paint = new Paint();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both guards are needed: reset nulls animator to blank the view, and a zero width would
        // give the arc an empty bounds box.
        if (animator == null || getMeasuredWidth() == 0) {
            return;
        }
        // The box is inset by half the stroke because a stroke is centred on the path; with
        // strokeWidth 8 in a 100x100 view it is 4,4,96,96. Integer division rounds odd widths
        // down, and the box is built once and then reused.
        if (arcRect == null) {
            arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2,
                    getMeasuredHeight() - strokeWidth / 2);
        }
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);

    }

    public void reset() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        sweepAngle = 0;
        animator = null;
        // postInvalidate may be called from any thread, so reset does not have to run on the UI
        // thread.
        postInvalidate();
    }


    public void setCircleProgressBarListener(ProgressListener listener) {
        this.listener = listener;
    }

    public ProgressListener listener;

    public interface ProgressListener {
        void onProgress(float value, float maxProgress);
    }
}
