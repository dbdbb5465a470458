/*
 * ImageView that dims its image content, not its background, to half of its resting alpha while
 * pressed and restores it on release. onDraw captures that resting alpha once in baseAlpha and
 * uses wasPressed so the drawable's alpha changes only when the pressed state flips.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * alpha 按钮动画的实现类
 */
public class AlphaImageView extends ImageView {

    public int baseAlpha = 0;
    public boolean wasPressed;

    public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d != null) {
            // Zero means not captured yet, so an image whose alpha is 0 is re-read each draw;
            // before KITKAT, 255 is assumed.
            if (baseAlpha == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    baseAlpha = d.getAlpha();
                } else {
                    baseAlpha = 255;
                }
            }

            boolean pressed = isPressed();
            // Example: resting alpha 255 becomes 127 while pressed, by integer division.
            if (pressed != wasPressed) {
                wasPressed = pressed;
                // 按下时透明度减半
                d.setAlpha(pressed ? baseAlpha / 2 : baseAlpha);
            }
        }
        super.onDraw(canvas);
    }
}
