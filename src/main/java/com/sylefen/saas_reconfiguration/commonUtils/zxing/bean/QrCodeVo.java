package com.sylefen.saas_reconfiguration.commonUtils.zxing.bean;

import java.io.Serializable;

/**
 * 扫到的应用二维码: 类型(如 LIVE、CLASS_SIGN_IN、DO_TASK)和参数。
 */
public class QrCodeVo implements Serializable {
    private String type;
    private OtherParams params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OtherParams getParams() {
        return params;
    }

    public void setParams(OtherParams params) {
        this.params = params;
    }
}
