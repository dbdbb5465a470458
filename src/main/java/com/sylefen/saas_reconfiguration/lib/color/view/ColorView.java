package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View whose colours (normal and selected) are set through its ColorHelper.
 */
public class ColorView extends View {
    public final ColorHelper colorHelper = new ColorHelper(this);

    public ColorView(Context context) {
        super(context);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorHelper getColorHelper() {
        return colorHelper;
    }
}
