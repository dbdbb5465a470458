package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * App 使用协议: 服务条款和隐私政策的网页地址。
 */
public class AppUsingProtocolVo implements Serializable {
    private String serviceUsageProtocolUrl;
    private String privacyProtocolUrl;

    public String getServiceUsageProtocolUrl() {
        return serviceUsageProtocolUrl;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }
}
