/*
 * Describes one comment in a flat layout. Besides the nested UserInfo3rdVo, it repeats the author
 * as userName, userId, userSex, userIdentity and userPhotoURL. It adds a voice URL, image URLs,
 * attached courses, invitees, a teacher id and an embedded parent comment as Comment2ReplyVo,
 * which has the same flat author fields and the same expert rule. The class does not implement
 * Serializable, so it cannot be put into an Intent extra as a Serializable. All members are plain
 * accessors apart from isCircleExpert.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.List;

public class CommentVo2 {

    private UserInfo3rdVo user;
    private String level;
    private String commentId;
    private long createTime;
    private String commentRemark;

    private String terPosition;
    /**
     * hits is an int counter, so it starts at 0 and can be incremented directly, unlike the String
     * hits in CommentVo and NewCommentVo.
     */
    private int hits;
    private List<String> imgURLs;// 图片链接集合
    /**
     * voiceUrl is stored as given, with no format check here.
     */
    private String voiceUrl;// 语音评论url

    private List<CourseItemBean> attachCourses;// 评论附加的课程列表

    /**
     * Holds the comment this one answers and is null unless set, so readers must check it before
     * use.
     */
    private Comment2ReplyVo parentComment;// 评论附加的父级评论

    private String userName;
    private String userId;
    private int userSex;
    private int userIdentity;// 2->圈子达人
    private String userPhotoURL;

    /**
     * Stored as a raw int, and no member here interprets it.
     */
    private int anonymousFlag;//评论的匿名标志

    private List<UserInfo3rdVo> inviteeUsers;// 被邀请人列表

    private boolean hasAppraised;
    /**
     * teacherId is a long that defaults to 0 when not set, and the class gives 0 no special
     * meaning.
     */
    private long teacherId;

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getHits() {
        return hits;
    }

    /**
     * Returns the stored list reference, so changes made through it show up in this object.
     */
    public List<String> getImgURLs() {
        return imgURLs;
    }

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public String getLevel() {
        return level;
    }

    public Comment2ReplyVo getParentComment() {
        return parentComment;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTerPosition() {
        return terPosition;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhotoURL() {
        return userPhotoURL;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * Follows the same rule as Comment2ReplyVo: true only for userIdentity 2, and false for the
     * default 0.
     */
    public boolean isCircleExpert() {
        return userIdentity == 2;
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

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setLevel(String level) {
        this.level = level;
    }

    public void setParentComment(Comment2ReplyVo parentComment) {
        this.parentComment = parentComment;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTerPosition(String terPosition) {
        this.terPosition = terPosition;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhotoURL(String userPhotoURL) {
        this.userPhotoURL = userPhotoURL;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
