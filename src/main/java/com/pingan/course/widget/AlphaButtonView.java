/*
 * Button that shows press feedback by drawing its background at half of its resting alpha while
 * pressed and restoring it on release. All the work happens in onDraw: baseAlpha captures the
 * resting alpha once, and wasPressed remembers the last state drawn, so setAlpha runs only when
 * the pressed state flips.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * alpha button动画的实现类
 */
public class AlphaButtonView extends Button {

    /**
     * Zero means not captured yet; a background whose own alpha is 0 is therefore re-read on every
     * draw.
     */
    public int baseAlpha = 0;
    public boolean wasPressed;

    public AlphaButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlphaButtonView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaButtonView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable background = getBackground();
        if (background != null) {
            if (baseAlpha == 0) {
                //初始大于KITKAT版本，设置背景可用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    baseAlpha = background.getAlpha();
                } else {
                    baseAlpha = 255;
                }
            }
            boolean pressed = isPressed();
            // Example: baseAlpha 200 draws as 100 while pressed; integer division makes 255 become
            // 127.
            if (pressed != wasPressed) {
                wasPressed = pressed;
                // 按下时透明度减半
                background.setAlpha(pressed ? baseAlpha / 2 : baseAlpha);
            }
        }
        super.onDraw(canvas);
    }
}
