package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 电脑端上传附件页面信息
 */
public class AppsAttachmentPageVo implements Serializable {
    /**
     * 顶部提示
     */
    private String tips;
    /**
     * 上传地址
     */
    private String url;
    /**
     * 地址有效期说明
     */
    private String timeoutDesc;
    /**
     * 可用次数
     */
    private int validTimes;

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    public String getTimeoutDesc() {
        return timeoutDesc;
    }

    public int getValidTimes() {
        return validTimes;
    }
}
