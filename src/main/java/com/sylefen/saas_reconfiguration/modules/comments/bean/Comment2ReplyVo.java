/*
 * Holds one reply-level comment. The author appears both as a nested UserInfo3rdVo and as flat
 * name, id, sex, identity and photo fields, and the class stores these independently without
 * keeping them in step. CommentVo2 uses it as its parentComment. Every member is a plain accessor
 * except isCircleExpert, which derives a flag from userIdentity.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.util.List;

public class Comment2ReplyVo {

    private UserInfo3rdVo user;
    /**
     * Level is kept as text and is not parsed or checked here.
     */
    private String level;
    private String commentId;
    /**
     * createTime defaults to 0 when never set, and this class fixes no unit for it.
     */
    private long createTime;
    private String replyComment;

    private String terPosition;
    private String userName;
    private String userId;
    private int userSex;
    private int userIdentity;//2->圈子达人
    private String userPhotoURL;

    /**
     * Kept as a raw int, and no member here interprets it.
     */
    private int anonymousFlag;//评论的匿名标志

    private List<UserInfo3rdVo> inviteeUsers;//被邀请人列表

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored list itself, not a copy, and null unless a list was set.
     */
    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public String getLevel() {
        return level;
    }

    public String getReplyComment() {
        return replyComment;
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

    /**
     * True only when userIdentity is exactly 2; an unset identity stays 0 and yields false, as
     * does any other code.
     */
    public boolean isCircleExpert() {
        return userIdentity == 2;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
        this.inviteeUsers = inviteeUsers;
    }

    public void setLevel(String level) {
        this.level = level;
    }


    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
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
}
