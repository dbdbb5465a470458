/*
 * Holds one comment record as plain fields, each with a getter and setter, and implements
 * Serializable so instances can go through Java serialization; no method computes or checks
 * anything, so each value is exactly what a caller last set.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;

/**
 * 学员评论
 */
public class CommentVo implements Serializable {

    /**
     * Stays 0 until set; the class gives its values no meaning, so check the code that fills it
     * before comparing against a constant.
     */
    private int anonymousFlag;


    private long commentId;

    private String commentRemark;

    private int comtReplyCount;

    /**
     * A plain long with no unit or time zone applied here; it is 0 if never set.
     */
    private long createTime;

    private long groupId;

    private String groupName;

    private int hits;

    /**
     * Stored and returned by reference: the getter hands out the same array the setter received,
     * so edits a caller makes to it show up in this object. Null until set.
     */
    private String[] imgURLs;

    private long subjectId;

    private String subjectTitle;

    private String terPosition;

    /**
     * When serialized, a non-null user must itself be serializable, or ObjectOutputStream throws
     * NotSerializableException.
     */
    private UserInfo3rdVo user;

    private String voiceUrl;

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public int getComtReplyCount() {
        return comtReplyCount;
    }

    public void setComtReplyCount(int comtReplyCount) {
        this.comtReplyCount = comtReplyCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String[] getImgURLs() {
        return imgURLs;
    }

    public void setImgURLs(String[] imgURLs) {
        this.imgURLs = imgURLs;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getTerPosition() {
        return terPosition;
    }

    public void setTerPosition(String terPosition) {
        this.terPosition = terPosition;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
