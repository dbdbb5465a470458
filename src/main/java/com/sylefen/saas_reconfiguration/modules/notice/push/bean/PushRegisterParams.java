package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

/**
 * Body of the device check-in: the push vendor's registration id and app keys, and the app and
 * device versions.
 */
public class PushRegisterParams {

    private String regId;
    private String spiVendorCode;
    private String spiAppId;
    private String spiAppKey;
    private String spiSDKVersion;
    private String deviceOSVersion;
    private String appVersion;
    private String appBuildNo;
    private String platform;

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getSpiVendorCode() {
        return spiVendorCode;
    }

    public void setSpiVendorCode(String spiVendorCode) {
        this.spiVendorCode = spiVendorCode;
    }

    public String getSpiAppId() {
        return spiAppId;
    }

    public void setSpiAppId(String spiAppId) {
        this.spiAppId = spiAppId;
    }

    public String getSpiAppKey() {
        return spiAppKey;
    }

    public void setSpiAppKey(String spiAppKey) {
        this.spiAppKey = spiAppKey;
    }

    public String getSpiSDKVersion() {
        return spiSDKVersion;
    }

    public void setSpiSDKVersion(String spiSDKVersion) {
        this.spiSDKVersion = spiSDKVersion;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppBuildNo() {
        return appBuildNo;
    }

    public void setAppBuildNo(String appBuildNo) {
        this.appBuildNo = appBuildNo;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
