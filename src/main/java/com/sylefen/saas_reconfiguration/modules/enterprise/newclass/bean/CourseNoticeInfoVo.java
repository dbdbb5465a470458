package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级的课程公告
 */
public class CourseNoticeInfoVo implements Serializable {
    private long noticeId;
    private String title;
    private String content;
    private String publisher;
    private long createTime;

    public long getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher() {
        return publisher;
    }

    public long getCreateTime() {
        return createTime;
    }
}
