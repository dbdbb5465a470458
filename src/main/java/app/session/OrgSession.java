package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * 当前企业（组织）的信息。企业配置（V4Cxxx）由 AppConfigManager.applyAppConfig 通过
 * getPreferences() 整体写入；与登录账号相关的企业信息随登录信息保存在 UserSession 中。
 */
public class OrgSession {

    public static final String PREF_NAME = "org_session";

    public static SharedPreferences getPreferences() {
        return Utils.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    // ---- 企业配置 ----

    public static String getOrgId() {
        return getString("V4C001", "");
    }

    public static String getCurrentOrgId() {
        return getOrgId();
    }

    public static String getOrgCode() {
        return getString("V4C002", "");
    }

    public static String getAppName() {
        return getString("V4C003", "");
    }

    /** 企业定制的应用名称即企业名称 */
    public static String getOrgName() {
        return getAppName();
    }

    public static String getCoinName() {
        return getString("V4C004", "");
    }

    /** 登录方式：A 账号密码，B 手机验证码 */
    public static String getLoginWays(String defValue) {
        return getString("V4C005", defValue);
    }

    public static String getAccountLoginTitle(String defValue) {
        return getString("V4C006", defValue);
    }

    public static String getPhoneLoginTitle(String defValue) {
        return getString("V4C008", defValue);
    }

    /** 主题色，配置缺失或无法解析时为 0 */
    public static int getThemeColor() {
        String value = getString("V4C010", "");
        try {
            return TextUtils.isEmpty(value) ? 0 : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static String getLogoUrl(String defValue) {
        return getString("V4C013", defValue);
    }

    public static String getCoinIconUrl() {
        return getString("V4C014", "");
    }

    public static String getSplashImageUrl(String defValue) {
        return getString("V4C015", defValue);
    }

    public static String getBackgroundUrl(String defValue) {
        return getString("V4C016", defValue);
    }

    public static String getLogoPath(String defValue) {
        return getString("V4C017", defValue);
    }

    public static String getCoinIconPath() {
        return getString("V4C019", "");
    }

    public static String getSplashImagePath(String defValue) {
        return getString("V4C020", defValue);
    }

    public static String getBackgroundPath(String defValue) {
        return getString("V4C021", defValue);
    }

    public static String getContactPhone(String defValue) {
        return getString("V4C025", defValue);
    }

    /** 积分的显示名称 */
    public static String getScoreUnit() {
        return getString("V4C026", "");
    }

    public static String getScoreLabel() {
        return getScoreUnit();
    }

    public static String getCourseScoreName() {
        return getScoreUnit();
    }

    public static boolean isRegisterEnabled() {
        return getPreferences().getBoolean("V4C027", false);
    }

    public static int getSearchTopCount() {
        return getPreferences().getInt("V4C035", 0);
    }

    // ---- 随登录信息保存的企业账号信息 ----

    public static String getLoginId() {
        return UserSession.getString(UserSession.KEY_LOGIN_ID, "");
    }

    public static String getTenantId() {
        return UserSession.getString(UserSession.KEY_TENANT_ID, "");
    }

    public static String getOrgUserId() {
        return UserSession.getString(UserSession.KEY_ORG_USER_ID, "");
    }

    public static String getDeviceId() {
        return UserSession.getString(UserSession.KEY_DEVICE_ID, "");
    }

    public static String getAccountName() {
        return UserSession.getString(UserSession.KEY_ACCOUNT_NAME, "");
    }

    public static String getDiscrimination() {
        return UserSession.getString(UserSession.KEY_DISCRIMINATION, "");
    }

    /** 本次登录的会话 id */
    public static String getId() {
        return UserSession.getString(UserSession.KEY_SESSION_ID, "");
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }
}
