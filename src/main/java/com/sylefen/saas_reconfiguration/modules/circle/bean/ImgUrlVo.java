package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.util.List;

/**
 * 图片话题提交体（JSON body of the image requests）
 */
public class ImgUrlVo {
    private String title;
    private String content;
    private int anonymousFlag;
    private List<String> imgURLs;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }
}
