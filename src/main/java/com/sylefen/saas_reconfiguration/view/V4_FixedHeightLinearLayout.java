package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports how much shorter than its full height it has become (the soft
 * keyboard's height when the window resizes for it; 0 when the keyboard is gone).
 */
public class V4_FixedHeightLinearLayout extends LinearLayout {
    public int fullHeight;
    public OnHeightChangeListener listener;

    public V4_FixedHeightLinearLayout(Context context) {
        super(context);
    }

    public V4_FixedHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > fullHeight) {
            fullHeight = h;
        }
        if (listener != null && oldh != 0) {
            listener.onHeightChanged(fullHeight - h);
        }
    }

    public interface OnHeightChangeListener {
        void onHeightChanged(int height);
    }
}
