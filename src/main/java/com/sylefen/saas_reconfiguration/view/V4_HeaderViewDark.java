/*
 * Dark variant of the shared title bar. It supplies its own header layout and, after the base
 * return-icon setup, sets its own return icon and applies the dark theme to the header layout.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.manager_dp.R;

import app.main.core.widget.TitleBar2;
import app.util2.ThemeUtils;

/**
 * 通用顶部导航栏（黑色）
 */
public class V4_HeaderViewDark extends TitleBar2 {

    public V4_HeaderViewDark(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initReturnIcon() {
        // The base setup runs first, so the icon assigned below is the value left in returnIcon.
        super.initReturnIcon();

        returnIcon = R.drawable.v4_pic_theme_icon_return;

        // This is skipped in the layout editor preview, so the theme is applied only on a real
        // device.
        if (!isInEditMode()) {
            // 应用黑暗主题
            ThemeUtils.applyDarkTheme(findViewById(R.id.mHeaderLayout));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.v4_header_view_dark;
    }
}
