package app.core.shared.ui.view.count;

import android.widget.TextView;

import app.elvirix.util.ElviRixHelper;

/**
 * 数量显示（超过 9999 显示 9999+）；没有控件时不做事
 */
public class CountUtils {

    public static void setCount(TextView view, int count) {
        if (view != null) {
            ElviRixHelper.setCountText(view, count);
        }
    }
}
