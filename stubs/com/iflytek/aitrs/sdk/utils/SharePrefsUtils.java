// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): the SDK's stored
// settings (user id, token, app id, host, ...), in the app's SharedPreferences file "aitrs_sdk".
package com.iflytek.aitrs.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class SharePrefsUtils {

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("aitrs_sdk", Context.MODE_PRIVATE);
    }

    public static String getValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
