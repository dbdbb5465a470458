package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose colours (normal and selected) are set through its ColorHelper.
 */
public class ColorTextView extends TextView {
    public final ColorHelper colorHelper = new ColorHelper(this);

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorHelper getColorHelper() {
        return colorHelper;
    }
}
