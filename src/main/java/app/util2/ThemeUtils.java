package app.util2;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.Utils;
import com.sylefen.manager_dp.R;

import app.session.OrgSession;
import app.session.UserSession;

/**
 * 企业主题色。主题色取自企业配置（V4C010，底栏色 V4C011），没有配置时用 R.color.v4_theme；
 * 读过一次后缓存，企业配置更新前调用 clearCache()。
 */
public class ThemeUtils {

    private static Integer themeColor;
    private static Integer bottomColor;

    public static void clearCache() {
        themeColor = null;
        bottomColor = null;
    }

    public static int getThemeColor() {
        if (themeColor == null) {
            int color = OrgSession.getThemeColor();
            themeColor = color != 0 ? color : ContextCompat.getColor(Utils.getApp(), R.color.v4_theme);
        }
        return themeColor;
    }

    public static int themeColor() {
        return getThemeColor();
    }

    public static int getPrimaryColor() {
        return getThemeColor();
    }

    public static int getAccentColor() {
        return getThemeColor();
    }

    public static int getNormalColor() {
        return getThemeColor();
    }

    public static int getThemeStyle() {
        return getThemeColor();
    }

    /** 底栏主题色（V4C011），没有配置时同主题色 */
    public static int getHighlightColor() {
        if (bottomColor == null) {
            String value = OrgSession.getString("V4C011", "");
            int color = 0;
            try {
                color = TextUtils.isEmpty(value) ? 0 : Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                color = 0;
            }
            bottomColor = color != 0 ? color : getThemeColor();
        }
        return bottomColor;
    }

    public static int[] getSchemeColors() {
        return new int[]{getThemeColor()};
    }

    public static int[] getThemeColors() {
        return getSchemeColors();
    }

    /** 主题色偏暗（其上用白色文字） */
    public static boolean isDarkTheme() {
        return ColorUtils.calculateLuminance(getThemeColor()) < 0.5;
    }

    /** 给 H5 页面地址加上当前用户、企业和令牌参数 */
    public static String appendAuthParams(String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("userId", UserSession.getUserId())
                .appendQueryParameter("orgId", OrgSession.getOrgId())
                .appendQueryParameter("accessToken", UserSession.getAccessToken())
                .build().toString();
    }

    /** 用主题色着色：有背景图形的保留形状，只改颜色；没有背景的直接设为主题色 */
    public static void applyTheme(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() == null) {
            view.setBackgroundColor(getThemeColor());
        } else {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(getThemeColor()));
        }
    }

    public static void applyThemeColor(View view) {
        applyTheme(view);
    }

    public static void applyDarkTheme(View header) {
        applyTheme(header);
    }

    public static void setHeaderTheme(View header) {
        applyTheme(header);
    }

    /** 沉浸式标题栏：顶部留出状态栏高度，并用主题色做背景 */
    public static void setupHeaderPadding(View header) {
        if (header == null) {
            return;
        }
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? Resources.getSystem().getDimensionPixelSize(id) : 0;
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + statusBarHeight,
                header.getPaddingRight(), header.getPaddingBottom());
        applyTheme(header);
    }
}
