package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util2.ThemeUtils;

/**
 * Horizontal progress line with round ends: a grey track and a theme coloured part for
 * progress / maxProgress (100 unless set).
 */
public class V4_LineProgressView extends View {
    public int maxProgress = 100;
    public int progress;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public V4_LineProgressView(Context context) {
        super(context);
    }

    public V4_LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /** Clamped to 0..maxProgress. */
    public void setLineProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(Color.parseColor("#E0E5E8"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (maxProgress <= 0 || progress <= 0) {
            return;
        }
        rect.right = getWidth() * (float) progress / maxProgress;
        paint.setColor(isInEditMode() ? Color.parseColor("#1E88E5") : ThemeUtils.getThemeColor());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
