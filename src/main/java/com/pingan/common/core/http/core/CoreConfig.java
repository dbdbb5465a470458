package com.pingan.common.core.http.core;

/**
 * Identity of the client towards the ZN server (app id, version, signing key) and the signed-in
 * user's session (sid, umId).
 */
public class CoreConfig {

    private static String appId;
    private static String version;
    private static String appKey;
    private static String sid;
    private static String umId;

    public static void init(String appId, String version, String appKey) {
        CoreConfig.appId = appId;
        CoreConfig.version = version;
        CoreConfig.appKey = appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getVersion() {
        return version;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getSid() {
        return sid;
    }

    public static void setSid(String sid) {
        CoreConfig.sid = sid;
    }

    public static String getUmId() {
        return umId;
    }

    public static void setUmId(String umId) {
        CoreConfig.umId = umId;
    }
}
