package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

/**
 * 当前用户的会话信息，保存在 SharedPreferences 中（重启后仍在）。
 * 登录信息由 saveLoginInfo 写入；其余页面用 V4Uxxx 键读写自己的值。
 */
public class UserSession {

    public static final String PREF_NAME = "user_session";

    // 登录信息（saveLoginInfo 写入，clearLogin 清除）
    public static final String KEY_USER_ID = "V4U001";
    public static final String KEY_ACCESS_TOKEN = "V4U002";
    public static final String KEY_PERSON_GROUP_ID = "V4U003";
    public static final String KEY_UUID = "V4U004";
    public static final String KEY_NICKNAME = "V4U005";
    public static final String KEY_AVATAR = "V4U006";
    public static final String KEY_SEX = "V4U007";
    public static final String KEY_MOBILE = "V4U008";
    public static final String KEY_USER_NAME = "V4U009";
    public static final String KEY_ACCOUNT_ID = "V4U010";
    public static final String KEY_SIGN_KEY = "V4U011";
    public static final String KEY_CRT = "V4U012";
    public static final String KEY_AUTH_TOKEN = "V4U013";
    public static final String KEY_MP_ACCESS_TOKEN = "V4U014";
    public static final String KEY_SP_ACCESS_TOKEN = "V4U015";
    public static final String KEY_CHAT_TOKEN = "V4U016";
    public static final String KEY_LOGIN_ID = "V4U017";
    public static final String KEY_TENANT_ID = "V4U018";
    public static final String KEY_ORG_USER_ID = "V4U019";
    public static final String KEY_DEVICE_ID = "V4U030";
    public static final String KEY_ACCOUNT_NAME = "V4U032";
    public static final String KEY_DISCRIMINATION = "V4U035";
    public static final String KEY_SESSION_ID = "V4U036";
    public static final String KEY_INTEGRAL_FLAG = "V4U037";
    // 不随登录清除
    public static final String KEY_LAST_ACCOUNT = "V4U041";
    public static final String KEY_LAST_MOBILE = "V4U042";
    public static final String KEY_LANGUAGE = "V4U046";
    public static final String KEY_REMINDER_OFF = "V4U047";
    /** 登录时间（毫秒），HomeActivity 上传学习时长时读取 */
    public static final String KEY_LOGIN_TIME = "V4U067";

    private static final String[] LOGIN_KEYS = {KEY_USER_ID, KEY_ACCESS_TOKEN, KEY_PERSON_GROUP_ID, KEY_UUID,
            KEY_NICKNAME, KEY_AVATAR, KEY_SEX, KEY_MOBILE, KEY_USER_NAME, KEY_ACCOUNT_ID, KEY_SIGN_KEY, KEY_CRT,
            KEY_AUTH_TOKEN, KEY_MP_ACCESS_TOKEN, KEY_SP_ACCESS_TOKEN, KEY_CHAT_TOKEN, KEY_LOGIN_ID, KEY_TENANT_ID,
            KEY_ORG_USER_ID, KEY_DEVICE_ID, KEY_ACCOUNT_NAME, KEY_DISCRIMINATION, KEY_SESSION_ID, KEY_INTEGRAL_FLAG};

    public static SharedPreferences getPreferences() {
        return Utils.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- 通用读写 ----

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String loadString(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getIntConfig(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static int getConfigInt(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static int getConfigValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static String getConfigValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /** 清空全部用户数据（清理应用数据时） */
    public static void clear() {
        getPreferences().edit().clear().apply();
    }

    // ---- 登录信息 ----

    /**
     * 保存登录接口返回的用户信息（JSON 对象），并记下登录时间和本次登录用的账号、手机号。
     * 解析失败时什么也不写。
     */
    public static void saveLoginInfo(String json) {
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_USER_ID, o.optString("userId"));
        editor.putString(KEY_ACCESS_TOKEN, o.optString("accessToken"));
        editor.putString(KEY_PERSON_GROUP_ID, o.optString("personGrpId"));
        editor.putString(KEY_UUID, o.optString("uuid"));
        editor.putString(KEY_NICKNAME, o.optString("nickName"));
        editor.putString(KEY_AVATAR, o.optString("avatar"));
        editor.putInt(KEY_SEX, o.optInt("sex"));
        editor.putString(KEY_MOBILE, o.optString("mobile"));
        editor.putString(KEY_USER_NAME, o.optString("userName"));
        editor.putString(KEY_ACCOUNT_ID, o.optString("accountId"));
        editor.putString(KEY_SIGN_KEY, o.optString("signKey"));
        editor.putString(KEY_CRT, o.optString("crt"));
        editor.putString(KEY_AUTH_TOKEN, o.optString("authToken"));
        editor.putString(KEY_LOGIN_ID, o.optString("loginId"));
        editor.putString(KEY_TENANT_ID, o.optString("tenantId"));
        editor.putString(KEY_ORG_USER_ID, o.optString("orgUserId"));
        editor.putString(KEY_DEVICE_ID, o.optString("deviceId"));
        editor.putString(KEY_ACCOUNT_NAME, o.optString("accountName"));
        editor.putString(KEY_DISCRIMINATION, o.optString("discrimination"));
        editor.putString(KEY_SESSION_ID, o.optString("sessionId"));
        editor.putBoolean(KEY_INTEGRAL_FLAG, o.optBoolean("integralFlag"));
        if (!TextUtils.isEmpty(o.optString("accountName"))) {
            editor.putString(KEY_LAST_ACCOUNT, o.optString("accountName"));
        }
        if (!TextUtils.isEmpty(o.optString("mobile"))) {
            editor.putString(KEY_LAST_MOBILE, o.optString("mobile"));
        }
        editor.putLong(KEY_LOGIN_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /** 清除登录信息，保留其他设置（语言、上次账号等） */
    public static void clearLogin() {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void logout() {
        clearLogin();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getUserId() {
        return getString(KEY_USER_ID, "");
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    public static String getSavedUserId() {
        return getUserId();
    }

    public static String getPersonGroupId() {
        return getString(KEY_PERSON_GROUP_ID, "");
    }

    public static String getPersonGrpId() {
        return getPersonGroupId();
    }

    public static String getGroupId() {
        return getPersonGroupId();
    }

    public static String getUuid() {
        return getString(KEY_UUID, "");
    }

    public static String getCurrentUuid() {
        return getUuid();
    }

    /** 登录令牌，为空表示未登录 */
    public static String getToken() {
        return getAccessToken();
    }

    public static String getAccessToken() {
        return getString(KEY_ACCESS_TOKEN, "");
    }

    public static String getAuthToken() {
        return getString(KEY_AUTH_TOKEN, "");
    }

    public static String getMpAccessToken() {
        return getString(KEY_MP_ACCESS_TOKEN, "");
    }

    public static void setMpAccessToken(String token) {
        putString(KEY_MP_ACCESS_TOKEN, token);
    }

    /** 直播/音视频接口用的 SP 令牌（X-SchoSP-Access-Token） */
    public static String getSpAccessToken() {
        return getString(KEY_SP_ACCESS_TOKEN, "");
    }

    /** 保存 SP 令牌（registerUuid 或直播关联信息返回的），不影响登录令牌 */
    public static void setToken(String spAccessToken) {
        putString(KEY_SP_ACCESS_TOKEN, spAccessToken);
    }

    public static void saveToken(String spAccessToken) {
        setToken(spAccessToken);
    }

    public static void saveSession(String spAccessToken) {
        setToken(spAccessToken);
    }

    public static String getChatToken() {
        return getString(KEY_CHAT_TOKEN, "");
    }

    public static void setChatToken(String token) {
        putString(KEY_CHAT_TOKEN, token);
    }

    public static String getCrt() {
        return getString(KEY_CRT, "");
    }

    public static String getSignKey() {
        return getString(KEY_SIGN_KEY, "");
    }

    public static String getAccountId() {
        return getString(KEY_ACCOUNT_ID, "");
    }

    public static String getNickname() {
        return getString(KEY_NICKNAME, "");
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME, "");
    }

    public static String getAvatar() {
        return getString(KEY_AVATAR, "");
    }

    public static String getAvatarUrl() {
        return getAvatar();
    }

    public static int getSex() {
        return getInt(KEY_SEX, 0);
    }

    public static int getGender() {
        return getSex();
    }

    public static String getBindPhone() {
        return getString(KEY_MOBILE, "");
    }

    public static String getLastAccount() {
        return getString(KEY_LAST_ACCOUNT, "");
    }

    public static String getLastMobile() {
        return getString(KEY_LAST_MOBILE, "");
    }

    public static String getAppName() {
        return OrgSession.getAppName();
    }

    /** 1 跟随系统，2 简体中文，3 繁体中文，4 English */
    public static int getLanguage() {
        return getInt(KEY_LANGUAGE, 1);
    }

    public static void setLanguage(int language) {
        putInt(KEY_LANGUAGE, language);
    }

    /** 登录后还没有领过积分（由登录信息带回，领过或不能领时清掉） */
    public static boolean isIntegralEnabled() {
        return getBoolean(KEY_INTEGRAL_FLAG, false);
    }

    public static void clearIntegralFlag() {
        putBoolean(KEY_INTEGRAL_FLAG, false);
    }

    /** 勾选了“不再提示”后调用：记下不再提示 */
    public static void resetSession() {
        putBoolean(KEY_REMINDER_OFF, true);
    }
}
