/*
 * Draws a circle outline one dp thick, red by default, centered horizontally on the view's width;
 * setRingColor changes the color and redraws. Each constructor calls initPaint, so ringPaint and
 * strokeWidth are ready before the first onDraw.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.activity.ActivityUtils;

/**
 * @ClassName: SimpleRingView
 * @Description: 描边圆形
 */
public class SimpleRingView extends View {
    public Paint ringPaint;
    public int strokeWidth;//描边粗细

    public SimpleRingView(Context context) {
        super(context);
        initPaint();
    }

    public SimpleRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SimpleRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        // Kept in pixels so that onDraw can pull the radius in by half the stroke and keep the
        // line inside the view.
        strokeWidth = ActivityUtils.dip2px(getContext(), 1.0F);

        ringPaint = new Paint();
        ringPaint.setDither(true);
        ringPaint.setAntiAlias(true);
        //setStyle 画笔样式，STROKE为空心
        //setStrokeWidth 描边线宽，像素单位
        ringPaint.setColor(Color.RED);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both center coordinates use the width, so the ring is centered vertically only in a
        // square view. E.g. width 100 with a 3 px stroke gives center 50 and radius 50 - 1 = 49 by
        // integer division.
        super.onDraw(canvas);
        //获取圆心的x坐标
        int center = getWidth() / 2;
        //圆的半径 = 居中值 - 线宽度的一半
        int radius = center - strokeWidth / 2;
        //在指定圆心 center的位置去画圆，半径是 radius
        canvas.drawCircle(center, center, radius, ringPaint);
    }

    //动态改变环形颜色
    public void setRingColor(int color) {
        ringPaint.setColor(color);
        // invalidate schedules onDraw so the new color appears.
        invalidate();
    }
}
