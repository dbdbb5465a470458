package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 企业的模块配置（V4Mxxx），由 AppConfigStore 通过 getPreferences() 整体写入，各页面从这里读。
 */
public class ConfigManager {

    public static final String PREF_NAME = "app_config";

    public static SharedPreferences getPreferences() {
        return Utils.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getConfig(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getConfigString(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getText(String key, String defValue) {
        return getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean isEnabled(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean getBooleanConfig(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static int getIntValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }
}
