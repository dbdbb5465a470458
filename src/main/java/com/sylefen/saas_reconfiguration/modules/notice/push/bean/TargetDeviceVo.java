package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

/**
 * 推送目标设备：厂商通道及其注册 id
 */
public class TargetDeviceVo {

    private String vendorCode;
    private String regId;

    public TargetDeviceVo(String vendorCode, String regId) {
        this.vendorCode = vendorCode;
        this.regId = regId;
    }
}
