package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import java.io.Serializable;

/**
 * One pushed notice shown as a system notification; handed on to NotificationHandleActivity.
 */
public class NotificationVo implements Serializable {

    private String msgUuid;
    private String noticeType;
    private String title;
    private String content;
    private String extras;

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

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

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
