package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose colours (normal and selected) are set through its ColorHelper.
 */
public class ColorLinearLayout extends LinearLayout {
    public final ColorHelper colorHelper = new ColorHelper(this);

    public ColorLinearLayout(Context context) {
        super(context);
    }

    public ColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorHelper getColorHelper() {
        return colorHelper;
    }
}
