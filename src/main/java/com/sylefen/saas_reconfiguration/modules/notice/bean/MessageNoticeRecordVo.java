package com.sylefen.saas_reconfiguration.modules.notice.bean;

/**
 * One row of a message record list (queryNewThreeRecord): the message uuid, its second-level
 * type (e.g. "COMMENT_COURSE_REPLY_NOTICE"), the send time and the content as a JSON string that
 * parses into a MessageContentVo.
 */
public class MessageNoticeRecordVo {

    private String uuid;
    private String secondLevelType;
    private long sendTime;
    private String msgContent;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSecondLevelType() {
        return secondLevelType;
    }

    public void setSecondLevelType(String secondLevelType) {
        this.secondLevelType = secondLevelType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
