package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关证书
 */
public class CertificateQuestVo implements Serializable {
    /**
     * 证书名称
     */
    private String certificateName;
    /**
     * 证书图片地址
     */
    private String certificatePicPath;
    /**
     * 是否已领取，1 是
     */
    private int isObtain;

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificatePicPath() {
        return certificatePicPath;
    }

    public int getIsObtain() {
        return isObtain;
    }
}
