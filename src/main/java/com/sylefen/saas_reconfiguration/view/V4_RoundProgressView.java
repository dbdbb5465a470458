/*
 * Draws a circular progress ring: a full background circle, then an arc on top that starts at the
 * top and sweeps progress / maxProgress of 360 degrees. The constructor reads colours, stroke
 * width, maximum, progress, cap style and direction once from XML attributes. The setters change
 * the same fields and request a redraw, and onDraw reads them on each pass.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylefen.saas_reconfiguration.R;

// 圆形进度条
public class V4_RoundProgressView extends View {
    /**
     * Set on the canvas in onDraw so every draw gets anti-aliasing and bitmap filtering added.
     */
    public PaintFlagsDrawFilter drawFilter;
    public Paint paint;
    public RectF rectF;
    public int strokeWidth;
    public boolean roundCap;// 是否有弧角
    public int maxProgress;
    public int progress;
    public int progressMode;// 进度条绘制方式：1：从顶部逆时针绘制，其余：从顶部顺时针绘制
    public int backgroundColor;// 背景色
    public int foregroundColor;// 前景色

    public V4_RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Converts dp to whole pixels, rounding half up; for density 1.5 and 3 dp, 3 * 1.5 + 0.5 =
     * 5.0, which casts to 5.
     */
    public final int dpToPx(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public final void initAttributes(@Nullable AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        rectF = new RectF();

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // The indices passed to the getters below are positions in the
        // R.styleable.V4_RoundProgressView array, so they must follow that array's attribute
        // order; each second argument is the default used when the attribute is absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.V4_RoundProgressView);
        backgroundColor = typedArray.getColor(0, Color.parseColor("#E0E5E8"));
        foregroundColor = typedArray.getColor(1, Color.parseColor("#00CC82"));

        // This value is already in pixels, with a 6 dp default, unlike setRoundStrokeWidth, which
        // takes dp.
        strokeWidth = typedArray.getDimensionPixelOffset(6, dpToPx(6));

        maxProgress = typedArray.getInt(3, 100);
        progress = typedArray.getInt(5, 0);

        roundCap = typedArray.getBoolean(2, true);
        progressMode = typedArray.getInt(4, 0);

        paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);

        // Recycled once every value has been read into fields; the TypedArray must not be used
        // after this.
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        // 宽高选较小值
        int minWH = Math.min(getMeasuredHeight(), getMeasuredWidth());
        int halfStrokeWidth = strokeWidth / 2;
        // Strokes are centred on the oval's edge, so insetting by half the stroke keeps the ring
        // inside the top-left square; for a 100x80 view with stroke 12, the oval runs from 6,6 to
        // 74,74.
        rectF.set(halfStrokeWidth, halfStrokeWidth, minWH - halfStrokeWidth, minWH - halfStrokeWidth);

        paint.setStrokeWidth(strokeWidth);

        paint.setColor(backgroundColor);
        canvas.drawArc(rectF, 0, 360, false, paint);

        paint.setColor(foregroundColor);
        // Angle -90 is the top; progress 25 of 100 gives a 90 degree sweep, clockwise when
        // positive and counter-clockwise in mode 1, where the sweep is negated.
        if (progressMode == 1) {
            canvas.drawArc(rectF, -90, -1 * progress * 1.0f / maxProgress * 360, false, paint);
        } else {
            canvas.drawArc(rectF, -90, progress * 1.0f / maxProgress * 360, false, paint);
        }
    }

    public void setRoundBackgroundColor(int roundBackgroundColor) {
        this.backgroundColor = roundBackgroundColor;
        // postInvalidate lets these setters be called off the UI thread; the change appears on the
        // next onDraw.
        postInvalidate();
    }

    public void setRoundForegroundColor(int roundForegroundColor) {
        this.foregroundColor = roundForegroundColor;
        postInvalidate();
    }

    /**
     * Progress that is already set is not re-clamped here, so set the maximum before calling
     * setRoundProgress.
     */
    public void setRoundMaxProgress(int roundMaxProgress) {
        this.maxProgress = roundMaxProgress;
        postInvalidate();
    }

    public void setRoundProgress(int roundProgress) {
        this.progress = roundProgress;
        // Values above maxProgress are lowered to it, so the arc stops at a full circle.
        if (this.progress > maxProgress) this.progress = maxProgress;
        postInvalidate();
    }

    /**
     * Takes dp and converts it to pixels, whereas the XML attribute is read in pixels.
     */
    public void setRoundStrokeWidth(float strokeWidth) {
        this.strokeWidth = dpToPx(strokeWidth);
        postInvalidate();
    }
}
