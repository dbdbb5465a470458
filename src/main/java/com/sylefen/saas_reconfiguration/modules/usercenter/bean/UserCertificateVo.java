package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 用户获得的证书
 */
public class UserCertificateVo implements Serializable {
    private long certificateId;
    private String certificateName;
    private String thumbUrl;
    private long createTime;

    public long getCertificateId() {
        return certificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getCreateTime() {
        return createTime;
    }
}
