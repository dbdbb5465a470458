package com.pingan.common.core.env;

import android.app.Application;

import app.api.request.ServerConfig;

import com.pingan.common.core.http.core.CoreConfig;

/**
 * Environment of the ZN module: the tag chosen at start ("stg1", "stg5", "prd", ...) and the
 * configuration values read by key. The hosts are the app's own, handed out by ServerConfig.
 */
public class EnvConfig {

    private static String configTag;

    public static void initSdk(Application app, String tag) {
        configTag = tag;
    }

    public static String getConfigTag() {
        return configTag;
    }

    /**
     * @return the value for key, or null for an unknown key
     */
    public static String getConfig(String key) {
        switch (key) {
            case "SERVER_HOST":
                return ServerConfig.getApiUrls()[0];
            case "SERVER_OPEN_PLANT_FORM":
                return ServerConfig.getPlatformUrls()[0];
            case "SERVER_HOST_LOGIN":
                return ServerConfig.getStudyUrls()[0];
            case "H5_HTTPS_HOST":
                return ServerConfig.getStudyUrls()[0] + "/";
            case "USER_AGENT":
                return CoreConfig.getAppId() + "/" + CoreConfig.getVersion();
            default:
                return null;
        }
    }
}
