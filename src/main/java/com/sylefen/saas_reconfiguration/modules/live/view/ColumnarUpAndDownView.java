/*
 * Draws a row of bars whose heights are picked at random each frame, redrawing on a timer. The
 * constructor reads color, count, interval and padding from styled attributes. onSizeChanged then
 * derives the bar width and sets a shader on the shared paint, and onDraw lays the bars out from
 * those values.
 */
package com.sylefen.saas_reconfiguration.modules.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;

/**
 * 柱状图上下跳动的view
 */
public class ColumnarUpAndDownView extends View {
    /**
     * 画笔
     */
    public Paint paint;
    public int viewHeight;
    /**
     * 动画刷新间隔
     */
    public int refreshInterval;
    /**
     * 动画条数
     */
    public int barCount;
    /**
     * 矩形线宽度
     */
    public int barWidth;
    /**
     * padding 开始飘的位置
     */
    public int padding;
    /**
     * 矩形线颜色
     */
    public int barColor;

    public ColumnarUpAndDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Styleable entries are read by position: index 0 is the redraw delay in ms (default 300), 1
     * the color, 2 the bar count (default 5), 3 the left gap in px (default 5).
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, com.sylefen.saas_reconfiguration.R.styleable.ColumnarUpAndDownView);
        paint = new Paint();
        paint.setColor(array.getColor(1, ContextCompat.getColor(context, R.color.v4_sup_ffffff)));
        barColor = array.getColor(1, ContextCompat.getColor(context, R.color.v4_sup_ffffff));
        barCount = array.getInt(2, 5);
        refreshInterval = array.getInt(0, 300);
        padding = array.getInt(3, 5);
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < barCount; i++) {
            // Math.random() is in [0, 1), so a bar's top lands between the view top and just above
            // the bottom; 0.25 on a 200 px view draws from y 50 to 200.
            double percent = (Math.random());
            canvas.drawRect(barWidth * i + padding, (float) (viewHeight * percent), barWidth * (i + 1), viewHeight, paint);
        }
        // Schedules the next frame, so the bars keep redrawing every refreshInterval ms while the
        // view is drawn.
        postInvalidateDelayed(refreshInterval);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        int width = getWidth();
        viewHeight = getHeight();
        // barCount must be positive. Width 105, padding 5 and five bars give barWidth 20; bar i
        // spans x 20i+5 to 20(i+1), so each bar is 15 px wide with 5 px gaps.
        barWidth = (width - padding) / barCount;
        LinearGradient linearGradient = new LinearGradient(0,
                0,
                barWidth,
                viewHeight,
                barColor,
                barColor,
                Shader.TileMode.CLAMP);
        // Both gradient ends are barColor, so each bar is filled with one flat color.
        paint.setShader(linearGradient);
    }
}
