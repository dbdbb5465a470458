/*
 * Paints a faint, shadowed text repeated in a grid of lines tilted by rotationDegrees over the
 * whole view. initPaint converts the dp spacing and text size to pixels once. onDraw rotates the
 * canvas and tiles rows and columns enough to cover the rotated area. setWatermarkText swaps the
 * text and redraws.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WatermarkView extends View {
    public String watermarkText = "";

    public Paint textPaint = new Paint();

    //注意是角度，不是弧度
    public int rotationDegrees = 30;

    //上下间距
    public int gapY;

    //左右间距
    public int gapX;

    //字体大小
    public int textSize;


    public WatermarkView(Context context) {
        super(context);

        initPaint();
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        //间距（dp转px）
        gapY = dpToPx(60);
        gapX = dpToPx(40);

        //文字大小（dp转px）
        textSize = dpToPx(15);

        textPaint.setColor(Color.WHITE);

        textPaint.setTextSize(textSize);

        //水印文字的透明度
        textPaint.setAlpha(32);

        //为水印设置颜色阴影
        textPaint.setShadowLayer(1, dpToPx(0.5f), dpToPx(0.5f), Color.argb(255, 128, 128, 128));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The canvas turns counter-clockwise about the top-left corner, so parts of the view fall
        // left of x = 0 in the rotated frame.
        canvas.rotate(-rotationDegrees);

        //画布上可以画多少行水印
        double drawTimesFloor = getWidth() / Math.sin(((float) rotationDegrees / 180) * Math.PI) / (gapY + textSize) + 1;

        //每个水印滴间距
        double gap = (double) gapX + textPaint.measureText(watermarkText);

        //水印列数按旋转后画布的投影宽度计算
        double drawTimes = (getHeight() * Math.sin(Math.PI * (rotationDegrees / 180f)) + getWidth() * Math.cos(Math.PI * ((float)rotationDegrees / 180f))) / gap + 1;

        //水印滴左起点，以水平线计算
        int startX = -(int)(getHeight() * Math.sin(Math.PI * (rotationDegrees / 180f)));

        for (int i = 0; i < drawTimes; i++) {

            for (int j = 0; j < drawTimesFloor; j++) {
                canvas.drawText(watermarkText, (float)(startX + gap * i), (gapY + textSize) * j, textPaint);
            }
        }
    }

    public void setWatermarkText(String text) {
        this.watermarkText = text;
        invalidate();
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 0.5 dp at density 3 gives 1.5 + 0.5 =
        // 2 px.
        return (int)(dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
