/*
 * Carries one course question: its content, creation time, hit count, author, an attached answer
 * object and a _mIsExpand flag. Every field has a plain getter and setter, none of which validates
 * or derives a value.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

public class CourseQuestionVo {

    private CourseQuestionAnswerVo answerVo;
    private String content;
    private long createTime;
    private boolean hasAppraised;
    /**
     * hits is kept as a String, not as a number.
     */
    private String hits;
    private long questionId;
    private UserInfo3rdVo user;
    private boolean _mIsExpand;

    public CourseQuestionAnswerVo getAnswerVo() {
        return answerVo;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The boolean hasAppraised is read through isHasAppraised, which follows the is-prefix getter
     * pattern.
     */
    public boolean isHasAppraised() {
        return hasAppraised;
    }

    public String getHits() {
        return hits;
    }

    public long getQuestionId() {
        return questionId;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public void setAnswerVo(CourseQuestionAnswerVo answerVo) {
        this.answerVo = answerVo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHasAppraised(boolean hasAppraised) {
        this.hasAppraised = hasAppraised;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    /**
     * _mIsExpand has an is_mIsExpand getter and a set_mIsExpand setter that match its name as it
     * stands; it starts as false.
     */
    public boolean is_mIsExpand() {
        return _mIsExpand;
    }

    public void set_mIsExpand(boolean _mIsExpand) {
        this._mIsExpand = _mIsExpand;
    }
}
