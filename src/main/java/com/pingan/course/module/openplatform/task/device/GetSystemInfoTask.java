/*
 * Reports four values to the web page: the Android API level, a fixed app version string, a device
 * model string and a per-install identifier. call() fills the four @ResponseField fields and
 * returns a success result. The identifier comes from getUUID(), which keeps it in a private
 * SharedPreferences file, so later calls get the same value back until app data is cleared. The
 * model comes from getModel().
 */
package com.pingan.course.module.openplatform.task.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 获取系统信息
 */
public class GetSystemInfoTask extends ZNTask {

    private static final String SP_TABLE_NAME = "GetSystemInfoTask";

    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * 系统版本（int值）
     */
    @ResponseField
    private String systemVersion;

    /**
     * String 应用版本
     */
    @ResponseField
    private String zhiniaoVersion;

    /**
     * String 设备型号
     */
    @ResponseField
    private String model;

    /**
     * 设备id
     */
    @ResponseField
    private String deviceId;

    public GetSystemInfoTask(String zaSinglePageUrl, IZNWebView webView, ArrayList<String> args) {
        super(zaSinglePageUrl, webView, args);
    }

    /**
     * Joins manufacturer and model with every whitespace run removed from the model; manufacturer
     * "Acme" and model " X 10 " give "AcmeX10". An empty or null model yields the manufacturer
     * alone.
     */
    private String getModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            return String.format("%s%s", manufacturer, model.trim().replaceAll("\\s*", ""));
        }
        return manufacturer;
    }

    /**
     * 读取保存的设备uuid，没有时生成并保存
     */
    private String getUUID() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(SP_TABLE_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // apply() writes in the background, but the new value is returned at once, so the
            // caller never waits for the write.
            sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        this.deviceId = getUUID();
        // The API level as text, e.g. "29".
        this.systemVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.zhiniaoVersion = "5.0.4";
        this.model = getModel();
        return createSuccessResult();
    }

}
