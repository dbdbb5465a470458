/*
 * Light variant of the shared title bar, which only swaps in its own header layout and a different
 * return icon after the base setup.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.manager_dp.R;

import app.main.core.widget.TitleBar2;

/**
 * 通用顶部导航栏（白色）
 */
public class V4_HeaderViewLight extends TitleBar2 {

    public V4_HeaderViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initReturnIcon() {
        // The base setup runs first, so the assignment below is the icon that stays.
        super.initReturnIcon();

        returnIcon = R.drawable.v4_pic_column_icon_return;
    }

    @Override
    public int getLayout() {
        return R.layout.v4_header_view_light;
    }
}
