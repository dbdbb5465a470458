package com.pingan.common.core.http.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.crypto.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The values every request of the ZN module carries: the session and device parameters, the
 * signature header, and the time corrected by the server's clock.
 */
public class HttpDataSource {

    private static final HttpDataSource INSTANCE = new HttpDataSource();

    private Context context;

    /**
     * Server time minus local time, set by HttpCore.updateTimeStamp.
     */
    private long timeOffset;

    public static HttpDataSource getInstance() {
        return INSTANCE;
    }

    void setContext(Context context) {
        this.context = context;
    }

    void setServerTime(long serverTime) {
        timeOffset = serverTime - System.currentTimeMillis();
    }

    public long getTimestamp() {
        return System.currentTimeMillis() + timeOffset;
    }

    /**
     * Parameters sent with every request; empty values are left out.
     */
    public Map<String, String> getDefaultParam() {
        Map<String, String> params = new HashMap<>();
        putNotEmpty(params, "sid", CoreConfig.getSid());
        putNotEmpty(params, "umId", CoreConfig.getUmId());
        putNotEmpty(params, "deviceId", getDeviceId());
        putNotEmpty(params, "os", getPlatform());
        putNotEmpty(params, "appVersion", CoreConfig.getVersion());
        params.put("timestamp", String.valueOf(getTimestamp()));
        return params;
    }

    /**
     * Signature of the given parameters: the MD5 of the parameters sorted by name, joined as
     * name=value&..., followed by the app key; returned with the app id and time as a JSON text.
     */
    public String getHeaderMap(Map<String, String> params) {
        String timestamp = String.valueOf(getTimestamp());
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("timestamp=").append(timestamp).append("&key=").append(CoreConfig.getAppKey());
        JSONObject header = new JSONObject();
        try {
            header.put("appId", CoreConfig.getAppId());
            header.put("timestamp", timestamp);
            header.put("sign", Md5Utils.md5(builder.toString()));
        } catch (JSONException e) {
            // put with a String name never throws
        }
        return header.toString();
    }

    public String getDeviceId() {
        if (context == null) {
            return "";
        }
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId == null ? "" : deviceId;
    }

    public String getPlatform() {
        return "Android";
    }

    public String getSID() {
        String sid = CoreConfig.getSid();
        return sid == null ? "" : sid;
    }

    private static void putNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
