/*
 * Holds one title-bar cell, at least 44 dp square, that can show an image, text, or both, each
 * centred. The ImageView and the TextView are created on the first updateImage or updateText call,
 * or the first matching getter, and are reused after that. The default text size, colour and
 * padding are read only when the TextView is created, so their setters must run before the first
 * updateText. When both children exist they overlap at the centre, and the visibility setters
 * choose which one shows.
 */
package com.pingan.base.activity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import app.util.ViewUtils;

/**
 * 标题栏单元，可以自动填充成图片或文字
 */
public class TitleItem extends RelativeLayout {
    //默认大小
    public int itemSize;
    //默认字体大小
    public int defaultTextSize = 14;
    //默认字体颜色
    public
    @ColorInt
    int defaultTextColor = 0xff333333;
    public TextView textView;
    public ImageView imageView;
    public int defaultTextPadding = 5;//默认padding left right padding

    public TitleItem(Context context) {
        this(context, null);
    }

    public TitleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
    }

    public final void initSize() {
        itemSize = ViewUtils.dpToPx(44.0f);
        setMinimumWidth(itemSize);
        setMinimumHeight(itemSize);
    }

    public ImageView getImageView() {
        if (imageView == null) {
            // An id of -1 creates the view without a drawable, at itemSize width.
            updateImage(-1, itemSize);
        }
        return imageView;
    }

    public TextView getTextView() {
        if (textView == null) {
            updateText("");
        }
        return textView;
    }

    /**
     * 更新图标,id为-1,则不更新图标
     * width为0时宽高均为自适应
     */
    public ImageView updateImage(@DrawableRes int id, int width) {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(imageView, params);
        }
        // The existing params are edited in place: width 0 makes both sides wrap content, and any
        // other width changes only the width. The height stays wrap content, and adjustViewBounds
        // scales it, so a 48x48 drawable given width 24 px is shown at 24x24.
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        if (width == 0) {
            imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            imageParams.width = width;
        }

        if (id != -1) {
            imageView.setImageResource(id);
        }
        // Params are set again after editing so the new size triggers a layout pass.
        imageView.setLayoutParams(imageParams);
        return imageView;
    }

    /**
     * 动态创建文字视图
     */
    public TextView updateText(CharSequence title) {
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Size, colour and padding are copied only here, so later setter calls do not restyle
            // an existing TextView.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize);
            textView.setTextColor(defaultTextColor);
            int padding = ViewUtils.dpToPx(defaultTextPadding);
            textView.setPadding(padding, 0, padding, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(textView, params);
        }
        // A null title is shown as empty text.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        textView.setText(title);
        return textView;
    }

    public void setDefaulgTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setDefaultTextSizeDb(int defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    public void setImageVisibility(int visibility) {
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }

    public void setTextVisibility(int visibility) {
        if (textView != null) {
            textView.setVisibility(visibility);
        }
    }

    public void setmDefaultTextPadding(int padding) {
        this.defaultTextPadding = padding;
    }
}
