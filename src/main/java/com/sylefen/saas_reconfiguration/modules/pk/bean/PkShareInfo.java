package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * 炫技赛分享信息: 标题、内容、图片和二维码地址。
 */
public class PkShareInfo implements Serializable {
    private String title;
    private String content;
    private String imgUrl;
    private String qrCodeUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
