package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

import java.util.List;

/**
 * 上传资料的内容
 */
public class UploadDataVo {

    private String title;
    private String minDescription;
    private String description;
    private String resUrl;
    private String smallIcon;
    private List<String> classifyIds;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinDescription(String minDescription) {
        this.minDescription = minDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setClassifyIds(List<String> classifyIds) {
        this.classifyIds = classifyIds;
    }
}
