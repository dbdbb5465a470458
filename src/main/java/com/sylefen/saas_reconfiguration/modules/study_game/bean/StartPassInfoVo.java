package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关一轮中的一项内容: 内容实例编号、类型(6 为考卷)、内容编号和名称。
 */
public class StartPassInfoVo implements Serializable {
    private String questContentId;
    private int contentType;
    private String contentId;
    private String contentName;

    public String getQuestContentId() {
        return questContentId;
    }

    public void setQuestContentId(String questContentId) {
        this.questContentId = questContentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
