package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose colours (normal and selected) are set through its ColorHelper.
 */
public class ColorRelativeLayout extends RelativeLayout {
    public final ColorHelper colorHelper = new ColorHelper(this);

    public ColorRelativeLayout(Context context) {
        super(context);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorHelper getColorHelper() {
        return colorHelper;
    }
}
