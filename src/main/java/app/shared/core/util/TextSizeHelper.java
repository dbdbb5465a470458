package app.shared.core.util;

import android.util.TypedValue;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 阅读字号：用户在设置里选的字号档位（0 标准，1 大，2 特大，-1 小），应用到正文控件上，
 * 每档相差 2sp，以控件原来的字号为基准。
 */
public class TextSizeHelper {

    public static int sizeLevel = 0;

    private static final Map<TextView, Float> BASE_SP = new WeakHashMap<TextView, Float>();

    public static void setSizeLevel(int level) {
        sizeLevel = level;
    }

    public static void apply(TextView view) {
        if (view == null) return;
        Object base = BASE_SP.get(view);
        float baseSp;
        if (base instanceof Float) {
            baseSp = (Float) base;
        } else {
            baseSp = view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
            BASE_SP.put(view, baseSp);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSp + 2 * sizeLevel);
    }
}
