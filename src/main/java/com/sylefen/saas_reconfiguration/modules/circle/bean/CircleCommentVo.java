package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import java.util.List;

/**
 * 评论提交体：内容、匿名标记（"1"/"0"）、图片、关联课程和@的用户
 */
public class CircleCommentVo {

    private String userId;
    private String subjectId;
    private String content;
    private String anonymousFlag;
    private String[] imgURLs;
    private List<CourseItemBean> attachCourses;
    private List<Long> inviteeUserIds;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnonymousFlag(String anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setImgURLs(String[] imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    public void setInviteeUserIds(List<Long> inviteeUserIds) {
        this.inviteeUserIds = inviteeUserIds;
    }
}
