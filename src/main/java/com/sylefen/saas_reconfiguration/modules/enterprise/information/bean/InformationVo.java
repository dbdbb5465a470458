package com.sylefen.saas_reconfiguration.modules.enterprise.information.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业资讯：标题、分类、发布时间、封面图和正文链接
 */
public class InformationVo implements Serializable {
    private long infoId;
    private String title;
    private String classifyName;
    private long publishTime;
    private List<String> urlList;
    private String contentLink;

    public long getInfoId() {
        return infoId;
    }

    public String getTitle() {
        return title;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public String getContentLink() {
        return contentLink;
    }
}
