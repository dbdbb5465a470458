/*
 * Reads package-variant settings: option lists of numbers parsed from ConfigManager strings with
 * built-in defaults, a screen-size key for picking images, and package-name checks that decide
 * which build variant is running.
 */
package app.config;

import android.content.Context;
import android.graphics.Point;

import app.util2.ViewUtils;
import app.config.ConfigManager;

/**
 * 应用变参配置工具类，变参配置后续操作统一从本类中获取，
 * 避免变参操作在应用中多处重复的代码
 */
public class AppVariantConfig {

    /**
     * Overwrites defaultVal in place with the comma-separated values and returns that same array;
     * each caller passes a fresh array, so nothing carries over between calls. Values beyond its
     * length are ignored and missing ones keep their defaults, e.g. "5,8" on {10,20,30,40,50}
     * gives {5,8,30,40,50}. Each piece goes through parseIntOrDefault with fallback 1.
     */
    public static int[] parseIntArray(String src, int[] defaultVal) {
        if (ViewUtils.isEmptyString(src)) {
            return defaultVal;
        }
        try {
            // The -1 limit keeps empty pieces, so in "5,,8" the 8 still lands in the third
            // position.
            String[] content = src.split(",", -1);
            for (int i = 0; i < content.length && i < defaultVal.length; i++) {
                defaultVal[i] = ViewUtils.parseIntOrDefault(content[i], 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public static int[] getSpacingOptions() {
        String lb = ConfigManager.getString("V4M167", "");
        int[] dVal = {10, 20, 30, 40, 50};
        return parseIntArray(lb, dVal);
    }

    public static int[] getIntervalOptions() {
        String tb = ConfigManager.getString("V4M139", "");
        int[] dVal = {3, 5, 10, 15, 20};
        return parseIntArray(tb, dVal);
    }

    public static int getCacheLimit() {
        return ConfigManager.getInt("V4M136", 10);
    }

    // 按屏幕高宽比选择对应尺寸的图片
    public static String getScreenSizeKey(Context context) {
        Point point = ViewUtils.getScreenSize(context);
        // The height-to-width ratio decides the key, checked from the tallest threshold down.
        // Example: a 1080×2340 screen gives about 2.17 and returns "2436*1125"; 1080×1920 gives
        // about 1.78 and returns "1920*1080"; anything under the last threshold falls back to
        // "960*640".
        double ratio = point.y * 1.0F / point.x;
        if (ratio >= 2.111111111111111) {
            return "2436*1125";
        } else if (ratio >= 1.9444444444444444) {
            return "2160*1080";
        } else if (ratio >= 1.6666666666666667) {
            return "1920*1080";
        } else {
            return "960*640";
        }
    }

    public static int[] getCountOptions() {
        String yf = ConfigManager.getString("V4M137", "");
        int[] dVal = {1, 3, 5, 7, 10};
        return parseIntArray(yf, dVal);
    }

    public static boolean isDxtPackage(Context context) {
        return ViewUtils.isEqual(context.getPackageName(), "com.sylefen.manager_dxt");
    }

    public static boolean isGqbtPackage(Context context) {
        return ViewUtils.isEqual(context.getPackageName(), "com.sylefen.manager_gqbt");
    }

    public static boolean isStandardPackage(Context context) {
        return ViewUtils.isEqual(context.getPackageName(), "com.sylefen.manager")
                || ViewUtils.isEqual(context.getPackageName(), "com.sylefen.saas_reconfiguration")
                || ViewUtils.isEqual(context.getPackageName(), "com.sylefen.saas_reconfiguration_beta");
    }

    public static boolean isZljyPackage(Context context) {
        return ViewUtils.isEqual(context.getPackageName(), "com.sylefen.manager_zljyscho");
    }

    // 共享包: the client packages several companies sign in through, which go back to company selection
    public static boolean isSharedPackage(Context context) {
        return isDxtPackage(context) || isGqbtPackage(context) || isZljyPackage(context);
    }

    // 定制包: every package other than the standard ones and this practice package
    public static boolean isCustomPackage(Context context) {
        return !isStandardPackage(context) && !isPracticePackage(context);
    }

    // 体验包: the standard packages offer trying the app without registering
    public static boolean isTrialPackage(Context context) {
        return isStandardPackage(context);
    }

    // 课程陪练包: the package this build makes, whose practice module starts with the app
    public static boolean isPracticePackage(Context context) {
        return ViewUtils.isEqual(context.getPackageName(), "com.sylefen.manager_dp");
    }
}
