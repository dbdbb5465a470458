/*
 * Describes a reply comment. The author appears both as a UserInfo3rdVo and as flat name, id, sex
 * and photo fields, alongside the org and viewer ids, text, hits, level, invitees and the viewer's
 * appraisal state. The comment it answers is linked both as parentId and as an embedded
 * NewParentCommentVo. Ids and hits are strings here, unlike the long ids of NewRootCommentVo and
 * DiscussRootCommentVo, which hold lists of these replies. All members are plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

public class NewCommentVo implements Serializable{

    /**
     * Shares its serialVersionUID value with CommentVo and NewParentCommentVo. The value only has
     * to stay stable for this class, and changing it makes earlier serialized replies unreadable.
     */
    private static final long serialVersionUID = 226252356041298114L;
    private UserInfo3rdVo user;
    private long createTime;
    private String commentId;
    private String commentRemark;
    /**
     * hits is text, so a caller adding a like has to parse and reformat it, and an unset value is
     * null rather than a zero count.
     */
    private String hits;
    private String orgId;
    private String userId;
    private String userName;
    private int userSex;
    private String userPhotoURL;
    private String curOrgId;
    private String curUserId;
    /**
     * parentId and newParentCommentVo are stored separately, and no code here keeps parentId equal
     * to the embedded parent's commentId.
     */
    private String parentId;
    /**
     * NewParentCommentVo is itself Serializable, so serializing a reply writes its parent along
     * with it.
     */
    private NewParentCommentVo newParentCommentVo;
    private boolean hasAppraised;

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

    public String getCurOrgId() {
        return curOrgId;
    }

    public String getCurUserId() {
        return curUserId;
    }

    public String getHits() {
        return hits;
    }

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public String getLevel() {
        return level;
    }

    public NewParentCommentVo getNewParentCommentVo() {
        return newParentCommentVo;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getParentId() {
        return parentId;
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

    public boolean isHasAppraised() {
        return hasAppraised;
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

    public void setCurOrgId(String curOrgId) {
        this.curOrgId = curOrgId;
    }

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public void setHasAppraised(boolean hasAppraised) {
        this.hasAppraised = hasAppraised;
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

    public void setNewParentCommentVo(NewParentCommentVo newParentCommentVo) {
        this.newParentCommentVo = newParentCommentVo;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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
