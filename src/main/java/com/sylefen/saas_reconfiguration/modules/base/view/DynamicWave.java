/*
 * Draws a filled water level from two copies of one sine wave, scrolled sideways at different
 * speeds and drawn as vertical lines from the crest down to the bottom edge. onSizeChanged builds
 * the arrays and must run before onDraw. Each onDraw shifts the copies, moves the level by
 * animationSpeed and calls postInvalidate, so the view redraws every frame. start makes the level
 * rise and wrap; stop and setAnimationHeight freeze it.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;

import app.util2.ViewUtils;

public class DynamicWave extends View {

    /**
     * 默认波浪颜色(半透明蓝色)
     */
    public static int waveColor = 0x88158BE0;

    /**
     * Height in pixels of the level above the bottom edge; each drawn top sits at waveHeight minus
     * the wave value minus this.
     */
    public float animationOffset = 0f;

    public float animationSpeed = 1f;

    public boolean isAnimating = false;

    public boolean isRising = false;

    public boolean startFull = false;

    public int waveWidth;

    public int waveHeight;

    public float[] baseWave;

    public float[] wave1;

    public float[] wave2;

    public int offset1;

    public int offset2;

    public int step1;

    public int step2;

    public float angularStep;

    public Paint paint;

    public DrawFilter drawFilter;

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        // wave1 advances 2 dp and wave2 1 dp per frame, so the copies drift apart; at density 3
        // that is 6 and 3 pixels.
        step1 = ViewUtils.dpToPx(context, 2);
        step2 = ViewUtils.dpToPx(context, 1);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);

        // 无锯齿
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        readAttributes(attrs);
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DynamicWave);
        // Attributes are read by index, so the DynamicWave styleable must keep the order
        // isAnimating, isRising, startFull; each defaults to false.
        isAnimating = typedArray.getBoolean(0, false);
        isRising = typedArray.getBoolean(1, false);
        startFull = typedArray.getBoolean(2, false);

    }

    /**
     * Rotates baseWave left by each offset into wave1 and wave2. For a width of 4 and offset 1,
     * wave1 becomes base[1], base[2], base[3], base[0]. An offset equal to the length copies the
     * array unrotated.
     */
    public final void updateWaveArrays() {
        int leftLength = baseWave.length - offset1;
        System.arraycopy(baseWave, offset1, wave1, 0, leftLength);
        System.arraycopy(baseWave, 0, wave1, leftLength, offset1);

        leftLength = baseWave.length - offset2;
        System.arraycopy(baseWave, offset2, wave2, 0, leftLength);
        System.arraycopy(baseWave, 0, wave2, leftLength, offset2);
    }

    public void start() {
        animationSpeed = Math.abs(animationSpeed);
        isAnimating = true;
        isRising = true;
        postInvalidate();
    }

    public void stop() {
        animationSpeed = Math.abs(animationSpeed);
        isAnimating = false;
        isRising = false;
        invalidate();
    }

    public int getTotalHeight() {
        return waveHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(waveColor);
        canvas.setDrawFilter(drawFilter);
        updateWaveArrays();
        for (int i = 0; i < waveWidth; i++) {
            canvas.drawLine(i, waveHeight - wave1[i] - animationOffset, i, waveHeight, paint);
            canvas.drawLine(i, waveHeight - wave2[i] - animationOffset, i, waveHeight, paint);
        }
        offset1 += step1;
        offset2 += step2;
        if (offset1 >= waveWidth) {
            offset1 = 0;
        }
        if (offset2 > waveWidth) {
            offset2 = 0;
        }
        if (isAnimating) {
            animationOffset += animationSpeed;
        }
        // While rising, the level wraps back to 0 once it passes the top, so the fill repeats;
        // otherwise it is clamped to 0..waveHeight.
        if (isRising) {
            if (animationOffset > waveHeight) {
                animationOffset = 0;
            }
        } else {
            if (animationOffset > waveHeight) {
                animationOffset = waveHeight;
            }
            if (animationOffset < 0) {
                animationOffset = 0;
            }
        }
        postInvalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.waveWidth = w;
        this.waveHeight = h;
        baseWave = new float[w];
        wave1 = new float[w];
        wave2 = new float[w];
        if (startFull) {
            animationOffset = h;
        } else {
            animationOffset = 0;
        }
        // One full sine period spans the width with an amplitude of 5 pixels; for w = 360 the step
        // is about 0.01745 radians per pixel.
        angularStep = (float) (Math.PI * 2 / w);
        for (int i = 0; i < waveWidth; i++) {
            baseWave[i] = (float) (0 + Math.sin(angularStep * i) * 5);
        }
    }

    /**
     * 设置一个绝对高度进行显示
     *
     * @param value 显示的高度
     */
    public void setAnimationHeight(float value) {
        // Out-of-range values are swapped rather than clamped: with waveHeight 200, a value of -1
        // shows a full view at 200 and a value of 250 shows an empty one at 0.
        if (value < 0) {
            value = waveHeight;
        }
        if (value > waveHeight) {
            value = 0;
        }
        this.animationOffset = value;
        isAnimating = false;
        isRising = false;
        postInvalidate();
    }

    /**
     * 减去0x78000000以降低透明度
     *
     * @param color 0xAARRGGBB
     */
    public void setWaveColor(int color) {
        // waveColor is static, so this recolors every DynamicWave from its next draw; only the
        // alpha byte drops, e.g. 0xFF2196F3 becomes 0x872196F3.
        DynamicWave.waveColor = color - 0x78000000;
    }

}
