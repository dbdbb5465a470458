/*
 * Builds a centred vertical placeholder for empty or error states entirely in code: an image, a
 * primary message and a smaller grey subtitle. The constructors run init, which creates the three
 * child views in that order and keeps them in fields. setErrorText, setSubText and setContent then
 * fill those fields in. The root is clickable, so touches on the placeholder are consumed rather
 * than passed to views behind it.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

import app.util.ViewUtils;

public class EmptyLayout extends LinearLayout {

    public Context context;
    public ImageView imageView;
    public TextView primaryText;
    public TextView subText;


    /**
     * Delegates to the two-argument constructor so that init runs for either entry point.
     */
    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Final, so a subclass cannot override a method that runs from the constructor before the
     * subclass is initialised.
     */
    public final void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Opaque light grey, because the alpha byte is ff, so content behind the placeholder does
        // not show through.
        setBackgroundColor(0xfff9f9f9);
        setClickable(true);

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        primaryText = new TextView(context);
        primaryText.setId(R.id.empty_text);
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        primaryText.setTextColor(context.getResources().getColor(R.color.empty_text));
        primaryText.setGravity(Gravity.CENTER);
        // One 5dp unit in pixels, reused for the padding and margins below and multiplied by eight
        // for the bottom padding.
        int pd = ViewUtils.dp2px(5.0F);
        primaryText.setPadding(pd, pd, pd, pd);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, pd, 0, 0);
        addView(primaryText, layoutParams);


        //添加文字提示
        subText = new TextView(context);
        subText.setId(R.id.empty_sub_text);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subText.setTextColor(Color.parseColor("#999999"));
        subText.setGravity(Gravity.CENTER);
        subText.setPadding(pd, pd, pd, pd);
        // The subtitle is added with its own params, whose top margin is 17dp.
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.topMargin = ViewUtils.dp2px(17.0F);
        layoutParams.setMargins(0, pd, 0, 0);
        addView(subText, marginLayoutParams);

        // Bottom padding of eight units, about 40dp, lifts the centred group above the exact
        // middle.
        setPadding(0, 0, 0, pd * 8);
    }

    /**
     * 设置错误文字提示
     */
    public void setErrorText(int errorTextId) {
        setVisibility(VISIBLE);
        // Always shows R.drawable.image and the empty_text colour with no listener, so setContent
        // makes the image and text non-clickable.
        int smileyResId = R.drawable.image;
        setContent(smileyResId, this.context.getString(errorTextId), this.context.getResources().getColor(R.color.empty_text), null);
    }

    /**
     * 设置副标题
     */
    public void setSubText(String subTextStr) {
        if (subText == null) return;
        subText.setText(subTextStr);
    }

    public void setContent(int smileyResId, String primaryText, int primaryColor, View.OnClickListener onClickListener) {
        // A zero or negative id leaves the image that is currently shown unchanged.
        if (smileyResId > 0)
            imageView.setImageResource(smileyResId);
        this.primaryText.setText(primaryText);
        this.primaryText.setTextColor(primaryColor);
        // With a listener, both the text and the image respond. Passing null clears their
        // clickability but does not detach a listener set by an earlier call.
        if (onClickListener != null) {
            this.primaryText.setOnClickListener(onClickListener);
            this.imageView.setOnClickListener(onClickListener);
        } else {
            this.primaryText.setClickable(false);
            this.imageView.setClickable(false);
        }
    }

}
