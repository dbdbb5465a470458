/*
 * Answers a web page's request for the signed-in user's session and device details. The
 * constructor only forwards its arguments to ZNTask. call() copies values into the @ResponseField
 * fields from three places: the shared UserInfoManager user record, the server host from
 * EnvConfig, and the device id and platform from HttpDataSource. It then builds a success result,
 * so the fields hold current values when that result is made. Nothing is kept between calls, and
 * each call reads every source again.
 */
package com.pingan.course.module.openplatform.task.device;

import app.user.UserInfoManager;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 获取用户登陆的信息
 */
@Deprecated
public class GetLoginInfoTask extends ZNTask {

    @ResponseField
    private String sid;
    @ResponseField
    private String umid;
    @ResponseField
    private String name;
    @ResponseField
    private String serverHost;
    @ResponseField
    private String enterpriseId;
    @ResponseField
    private String version;
    @ResponseField
    private String deviceId;
    @ResponseField
    private String os;
    @ResponseField
    private String empId;
    @ResponseField
    private String orgName;
    @ResponseField
    private String allFullPathCn;
    @ResponseField
    private String photo;
    @ResponseField
    private String allFullPath;

    public GetLoginInfoTask(String zaSinglePageUrl, IZNWebView webView, ArrayList<String> args) {
        super(zaSinglePageUrl, webView, args);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        this.sid = UserInfoManager.INSTANCE.getUserInfo().getSid();
        this.umid = UserInfoManager.INSTANCE.getUserInfo().getUmid();
        this.name = UserInfoManager.INSTANCE.getUserInfo().getName();
        // The host is looked up by the tag of HttpCore.HostType.SERVER_HOST, so it follows
        // whichever environment EnvConfig is configured for.
        this.serverHost = EnvConfig.getConfig(HttpCore.HostType.SERVER_HOST.getTag());
        this.enterpriseId = UserInfoManager.INSTANCE.getUserInfo().getEnterpriseId();
        // A fixed string, not read from the app package, so it stays the same whatever build is
        // installed.
        this.version = "5.0.4";
        this.deviceId = HttpDataSource.getInstance().getDeviceId();
        this.os = HttpDataSource.getInstance().getPlatform();
        this.empId = UserInfoManager.INSTANCE.getUserInfo().getEmpId();
        this.photo = UserInfoManager.INSTANCE.getUserInfo().getPhoto();
        return createSuccessResult();
    }
}
