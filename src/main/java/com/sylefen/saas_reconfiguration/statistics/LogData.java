package com.sylefen.saas_reconfiguration.statistics;

import java.util.List;

/**
 * 上传的埋点日志文件内容: 设备和应用信息、日志类型, 以及这一类的全部记录。
 */
public class LogData<T> {
    private String system;
    private String systemVersion;
    private String model;
    private String appVersion;
    private String appVersionName;
    private String appPackageName;
    private String logType;
    private List<T> data;

    public LogData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }
}
