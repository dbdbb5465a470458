package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级问答中的一个回答：回答者、内容、关联课程、点赞和采纳状态，以及所属问题
 */
public class ClassInteractAnswerVo implements Serializable {
    private long interactId;
    private ClassInteractVo questionVo;
    private UserInfo3rdVo user;
    private int anonymousFlag;
    private String content;
    private long createDate;
    private List<CourseItemBean> attachCourses;
    private int awesomeCount;
    private boolean doYouAwesomed;
    private boolean adopted;
    private int canAdoptFlag;
    private int canEditFlag;
    private int topFlag;
    private int unableComment;

    public long getInteractId() {
        return interactId;
    }

    public ClassInteractVo getQuestionVo() {
        return questionVo;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public int getAwesomeCount() {
        return awesomeCount;
    }

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public void setDoYouAwesomed(boolean doYouAwesomed) {
        this.doYouAwesomed = doYouAwesomed;
    }

    public boolean isAdopted() {
        return adopted;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public int getCanAdoptFlag() {
        return canAdoptFlag;
    }

    public int getCanEditFlag() {
        return canEditFlag;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public int getUnableComment() {
        return unableComment;
    }
}
