package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose colours (normal and selected) are set through its ColorHelper.
 */
public class ColorImageView extends ImageView {
    public final ColorHelper colorHelper = new ColorHelper(this);

    public ColorImageView(Context context) {
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorHelper getColorHelper() {
        return colorHelper;
    }
}
