/*
 * Describes a root comment with its replies; CommentDetailActivity receives this type through an
 * Intent extra. It holds ids as longs, the author, time, text, hit and reply counts, the viewer's
 * appraisal state, the reply list of NewCommentVo and the invitees. It also defines int category
 * codes. All members are plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

/**
 * Because it travels as a Serializable extra, every object reachable from it, including each
 * NewCommentVo and that reply's parent, is written out and read back as a copy. No
 * serialVersionUID is declared, so the JVM derives one from the class shape.
 */
public class NewRootCommentVo implements Serializable{

    /**
     * These are plain int constants, not an enum, so any int can stand where they are expected,
     * and nothing here checks a value against them.
     */
    public static final int TYPE_COOL_SHOW_DATA = 802;//酷秀资料类别
    public static final int TYPE_COURSE = 1;//课程类别
    public static final int TYPE_ACTIVITY = 6;//活动类别
    public static final int TYPE_GAME = 5;//游戏类别
    public static final int TYPE_DATA = 8;//资料类别
    
    private long commentId;
    private UserInfo3rdVo user;//评论用户
    private long orgId;// 最顶级评论对应的主人所在的组织 id
    private long curOrgId;// 请求端会员当前登录的组织 id
    private long curUserId;
    private long createTime;//评论时间
    private String commentRemark;
    private int hits;//点赞数
    /**
     * replyCommentCount is set apart from replyCommentLs, so it can differ from the list's size.
     */
    private int replyCommentCount;//评论条数
    private boolean hasAppraised;

    private List<NewCommentVo> replyCommentLs;
    private List<UserInfo3rdVo> inviteeUsers;//被邀请人列表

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

    public boolean isHasAppraised() {
        return hasAppraised;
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
}
