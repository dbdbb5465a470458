package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 用户的免冠照片地址(闯关前核对本人)。
 */
public class UserCertifyPhotoVo implements Serializable {
    private String certifyPhotoUrl;

    public String getCertifyPhotoUrl() {
        return certifyPhotoUrl;
    }

    public void setCertifyPhotoUrl(String certifyPhotoUrl) {
        this.certifyPhotoUrl = certifyPhotoUrl;
    }
}
