/*
 * Describes a root comment in a discussion together with its replies. It holds the author, the org
 * and viewer ids as longs, text, voice, images, invitees, attached courses, hit and reply counts,
 * the anonymity flag and whether the viewer has appraised it. replyCommentLs holds NewCommentVo
 * entries, so each reply carries its own parent link. Apart from voice, images, attached courses
 * and the anonymity flag, the fields mirror NewRootCommentVo. All members are plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field therefore breaks reading of instances serialized before the change.
 */
public class DiscussRootCommentVo implements Serializable{

    /**
     * The id is a long here but a String in NewCommentVo and NewParentCommentVo, so comparing it
     * with their ids needs a conversion.
     */
    private long commentId;

    private UserInfo3rdVo user;
    private long orgId;
    private long curOrgId;
    /**
     * curOrgId and curUserId are plain longs that default to 0 when not set.
     */
    private long curUserId;
    private long createTime;
    private String commentRemark;
    private String voiceUrl;
    private int hits;
    /**
     * replyCommentCount is set independently of replyCommentLs, and nothing here keeps the two
     * equal. The count can therefore exceed the list size when only some replies are included.
     */
    private int replyCommentCount;
    private int anonymousFlag;
    private boolean hasAppraised;

    private List<NewCommentVo> replyCommentLs;
    private List<String> imgURLs;
    private List<UserInfo3rdVo> inviteeUsers;
    private List<CourseItemBean> attachCourses;

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCurOrgId() {
        return curOrgId;
    }

    public long getCurUserId() {
        return curUserId;
    }

    public int getHits() {
        return hits;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public long getOrgId() {
        return orgId;
    }

    public int getReplyCommentCount() {
        return replyCommentCount;
    }

    public List<NewCommentVo> getReplyCommentLs() {
        return replyCommentLs;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isHasAppraised() {
        return hasAppraised;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurOrgId(long curOrgId) {
        this.curOrgId = curOrgId;
    }

    public void setCurUserId(long curUserId) {
        this.curUserId = curUserId;
    }

    public void setHasAppraised(boolean hasAppraised) {
        this.hasAppraised = hasAppraised;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
        this.inviteeUsers = inviteeUsers;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setReplyCommentCount(int replyCommentCount) {
        this.replyCommentCount = replyCommentCount;
    }

    public void setReplyCommentLs(List<NewCommentVo> replyCommentLs) {
        this.replyCommentLs = replyCommentLs;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
