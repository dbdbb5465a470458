/*
 * Holds two texts resolved from string resources through the application context, plus a map of
 * string extras. of() builds an instance from two resource ids, and put() adds extras and returns
 * the same instance for chaining.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class MessageParams {

    public String firstText;
    public String secondText;
    public Map<String, String> extras = new HashMap<>();

    public static MessageParams of(@StringRes int anchorStringId, @StringRes int testStringId) {
        String anchor = resolveString(anchorStringId);
        String test = resolveString(testStringId);
        MessageParams params = new MessageParams();
        params.firstText = anchor;
        params.secondText = test;
        return params;
    }

    /**
     * Takes the app-wide context from Utils.getApp(), so callers need no Context argument.
     */
    public static String resolveString(@StringRes int stringId) {
        return Utils.getApp().getApplicationContext().getString(stringId);
    }

    /**
     * Empty or null keys are ignored. Null values are stored as empty strings and others via
     * String.valueOf, so put("n", 3) stores "3", and a repeated key replaces the old value.
     */
    public MessageParams put(String key, Object val) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        String value = val == null ? "" : String.valueOf(val);
        extras.put(key, value);
        return this;
    }

    public void show(String postfix) {
        if (TextUtils.isEmpty(firstText)) {
            return;
        }

        if (!TextUtils.isEmpty(postfix)) {
            Context context = Utils.getApp().getApplicationContext();
            int stringSafeResId = Defaults.DEFAULT_VALUE;
        } else {
            Context context = Utils.getApp().getApplicationContext();
            int stringSafeResId = Defaults.DEFAULT_VALUE;
        }
    }
}
