/*
 * Caps a ScrollView's height at maxHeight, which is read from the zn_max_height attribute with a
 * 100 dp default, while shorter content can still make the view smaller.
 */
package com.pingan.course.module.facecourse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.util.ViewUtils;

import com.pingan.course.module.practicepartner.R;

public class MaxHeightScrollView extends ScrollView {
    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context,null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);

        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightScrollView_zn_max_height,
                ViewUtils.floatDpToPx(context, 100));
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced entirely by AT_MOST maxHeight. With maxHeight at
        // 300 px, 150 px of content measures 150 and 500 px measures 300 and scrolls. The parent's
        // own height limit is never consulted.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
