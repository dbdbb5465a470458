/*
 * Describes the comment a reply answers, as embedded in NewCommentVo. It holds the author as a
 * UserInfo3rdVo and as flat id, name, sex and photo fields, plus text, time, hits, org id, level
 * and invitees. It has no parent link or viewer ids of its own, so the chain of parents ends at
 * this one level. All members are plain accessors, and every id and the hits are strings.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

public class NewParentCommentVo implements Serializable{

    /**
     * Same value as in NewCommentVo. Because this class is embedded there, reading earlier
     * serialized replies depends on this number staying fixed.
     */
    private static final long serialVersionUID = 226252356041298114L;
    private UserInfo3rdVo user;
    /**
     * createTime is a long that defaults to 0 when not set.
     */
    private long createTime;
    private String commentId;
    private String commentRemark;
    /**
     * Hits are held as text, and an unset value means null rather than a zero count.
     */
    private String hits;
    private String orgId;
    private String userId;
    private String userName;
    private int userSex;
    private String userPhotoURL;

    private String level;
    private List<UserInfo3rdVo> inviteeUsers;//被邀请人列表

    public String getCommentId() {
        return commentId;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHits() {
        return hits;
    }

    /**
     * The list reference is returned as stored, and it is null unless one was set.
     */
    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public String getLevel() {
        return level;
    }

    public String getOrgId() {
        return orgId;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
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

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
        this.inviteeUsers = inviteeUsers;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
