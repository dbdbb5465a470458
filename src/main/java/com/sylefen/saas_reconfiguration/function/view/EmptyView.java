/*
 * Placeholder for empty pages, inflated from a layout with an image, a tip line and a description.
 * A content type from 1 to 8 picks a preset image and tip, which an explicit image or tip can
 * override. The type and overrides come from XML attributes at inflation or from setContentType at
 * runtime. The single-purpose setters each change one part without touching the others.
 */
package com.sylefen.saas_reconfiguration.function.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;

public class EmptyView extends FrameLayout {

    public TextView tipsView,    // 提示
            descView; // 内容详情
    public ImageView coverView;// 显示封面

    public EmptyView(Context context) {
        super(context);

        // Views created in code have no attributes, so they start with whatever the layout
        // defines.
        initView(null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);

        tipsView = (TextView) findViewById(R.id.mTvTips);
        coverView = (ImageView) findViewById(R.id.mIvCover);
        descView = (TextView) findViewById(R.id.mTvDesc);

        // Without XML attributes, the layout's own image and text are kept.
        if (attrs == null) return;

        TypedArray array = getContext().obtainStyledAttributes(attrs, com.sylefen.saas_reconfiguration.R.styleable.EmptyView);
        // Styleable index 0 is the content type (default 0), 1 an explicit cover and 2 an explicit
        // tips string. A missing cover or tips reads as null.
        Drawable cover = array.getDrawable(1);
        String tips = array.getString(2);
        int contentType = array.getInt(0, 0);
        array.recycle();

        updateContent(contentType, cover, tips);
    }

    /**
     * Picks the preset pair for contentType, then prefers the arguments: a non-null _cover and
     * non-empty _tips win. For example, type 3 with _tips "Nothing yet" shows the content image
     * with that text. Types 6 and 8 share the rank tip and differ only in image. Any other type,
     * such as 0, has no preset, so only explicit values change the views.
     */
    public final void updateContent(int contentType, Drawable _cover, String _tips) {
        Drawable cover = null;
        String tips = null;

        if (contentType == 1) {
            cover = getResources().getDrawable(R.drawable.default_img_null_collect);
            tips = getResources().getString(R.string.empty_null_collection);
        } else if (contentType == 2) {
            cover = getResources().getDrawable(R.drawable.default_img_null_comment);
            tips = getResources().getString(R.string.empty_null_comment);
        } else if (contentType == 3) {
            cover = getResources().getDrawable(R.drawable.default_img_null_content);
            tips = getResources().getString(R.string.empty_null_content);
        } else if (contentType == 4) {
            cover = getResources().getDrawable(R.drawable.default_img_null_notice);
            tips = getResources().getString(R.string.empty_null_message);
        } else if (contentType == 5) {
            cover = getResources().getDrawable(R.drawable.default_img_null_live);
            tips = getResources().getString(R.string.empty_null_live);
        } else if (contentType == 6) {
            cover = getResources().getDrawable(R.drawable.default_img_null_rank);
            tips = getResources().getString(R.string.empty_null_rank);
        } else if (contentType == 7) {
            cover = getResources().getDrawable(R.drawable.default_img_null_search);
            tips = getResources().getString(R.string.empty_null_search);
        } else if (contentType == 8){
            cover = getResources().getDrawable(R.drawable.default_img_null_rank_blue);
            tips = getResources().getString(R.string.empty_null_rank);
        }
        if (_cover != null) {
            coverView.setImageDrawable(_cover);
        } else if (cover != null) {
            coverView.setImageDrawable(cover);
        }
        if (!TextUtils.isEmpty(_tips)) {
            tipsView.setText(_tips);
        } else if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }
    }

    /**
     * 设置为默认内容，可选项 1~8
     */
    public void setContentType(int contentType) {
        // With both overrides null, the preset alone decides, and an unrecognised type leaves
        // image and tip unchanged.
        updateContent(contentType, null, null);
    }

    public void setCover(int drawableRes) {
        coverView.setImageResource(drawableRes);
    }

    public void setDesc(String desc) {
        // Content types never touch the description; only this setter changes it.
        descView.setText(desc);
    }

    public void setTips(int stringRes) {
        tipsView.setText(stringRes);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

}
