/*
 * Draws a row of stepCount rounded squares, the first filledCount coloured along an orange
 * gradient and the rest grey. setProgress stores both counts and invalidates; onDraw then draws
 * every square at the canvas origin and shifts the canvas right by ballWidth plus gap after each
 * one.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.ViewUtils;

/**
 * 玻璃球样式的进度
 */
public class GlassBallView extends View {
    public int startColor;
    public int endColor;
    public Paint paint;
    public int backgroundColor;
    public int ballWidth;
    public int gap;
    public int cornerRadius;
    /**
     * Number of squares; 0 draws nothing.
     */
    public int stepCount = 0;
    /**
     * Squares counted from the left that get gradient colours; a value of stepCount or more
     * colours them all.
     */
    public int filledCount = 0;

    public GlassBallView(Context context) {
        super(context);
        initPaints();
    }

    public GlassBallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GlassBallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        startColor = Color.parseColor("#ff8839");
        endColor = Color.parseColor("#f96945");
        backgroundColor = Color.parseColor("#D8D8D8");
        Context context = this.getContext();
        paint = new Paint();
        ballWidth = ViewUtils.floatDpToPx(context, 10f);
        gap = ViewUtils.floatDpToPx(context, 2f);
        cornerRadius = ViewUtils.floatDpToPx(context, 3f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startColor = this.startColor;
        int endColor = this.endColor;
        for (int index = 0; index < stepCount; index++) {
            // index / stepCount runs from 0 to (stepCount − 1) / stepCount, so the last square
            // stops short of endColor; with 5 squares it reaches 0.8.
            float fract =  (float)index / stepCount;
            int startB, startR, startG;
            startR = Color.red(startColor);
            startB = Color.blue(startColor);
            startG = Color.green(startColor);

            int endR, endG, endB;
            endR = Color.red(endColor);
            endB = Color.blue(endColor);
            endG = Color.green(endColor);

            int A, R, G, B;
            // Each channel is interpolated and rounded by adding 0.5 before truncation; e.g. red
            // 255→249 at 0.8 gives 255 − 4.8 + 0.5 = 250.7, so 250.
            R = (int)(startR + ((endR - startR) * fract + 0.5));
            G = (int)(startG + ((endG - startG) * fract + 0.5));
            B = (int)(startB + ((endB - startB) * fract + 0.5));
            A = 0xff;
            int color = Color.argb(A, R, G, B);
            paint.setColor(color);
            // Squares from index filledCount on are painted backgroundColor; e.g. stepCount 5 and
            // score 3 leave the last two grey.
            if (filledCount < (index + 1)) {
                paint.setShader(null);
                paint.setColor(backgroundColor);
            }
            canvas.drawRoundRect(new RectF(0, 0, ballWidth, ballWidth), cornerRadius, cornerRadius, paint);
            // The translation is not undone inside the loop, so it accumulates and each square
            // lands one ballWidth + gap further right.
            canvas.save();
            canvas.translate(ballWidth + gap, 0);
        }

    }

    /**
     * score is taken as the number of filled squares, not as a percentage.
     */
    public void setProgress(int stepCount, int score) {
        this.stepCount = stepCount;
        this.filledCount = score;
        invalidate();
    }
}
