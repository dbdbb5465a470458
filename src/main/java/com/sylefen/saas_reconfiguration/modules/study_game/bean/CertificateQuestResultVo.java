package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闯关证书的领取结果: code 为 1 表示证书已生成, 以及获得的证书。
 */
public class CertificateQuestResultVo implements Serializable {
    private int code;
    private List<CertificateQuestVo> certificateList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CertificateQuestVo> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(List<CertificateQuestVo> certificateList) {
        this.certificateList = certificateList;
    }
}
