package app.main.core.util;

import android.widget.TextView;

import app.shared.core.util.TextSizeHelper;

/**
 * 正文字号档位（同 TextSizeHelper）：setLevel 选档位，apply 应用到控件。
 */
public class FontSizeHelper {

    public static void setLevel(int level) {
        TextSizeHelper.setSizeLevel(level);
    }

    public static void apply(TextView view) {
        TextSizeHelper.apply(view);
    }
}
