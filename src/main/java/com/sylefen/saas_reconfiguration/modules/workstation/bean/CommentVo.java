/*
 * Represents one comment or reply. The author appears both as flat fields and as a UserInfo3rdVo,
 * and replyVo points to the comment being answered. Following replyVo walks a chain of CommentVo
 * objects that ends at null. Serializing a comment includes every comment along that chain.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;

/**
 * Self-referencing through replyVo, so one instance can carry a whole reply chain.
 */
public class CommentVo implements Serializable {
    /**
     * 主键ID
     */
    private long id;
    /**
     * 用户主键ID
     */
    private long userId;

    /**
     * 是否匿名 0->不匿名 1->匿名
     */
    private int isAnonymous;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 用户真实姓名
     */
    private String realName;

    /**
     * 用户性别
     */
    private int sex;

    /**
     * 回复内容
     */
    private String content;

    /**
     * 回复时间
     */
    private long replyTime;

    /**
     * 回复用户
     */
    private UserInfo3rdVo user;

    /**
     * 回复对象
     */
    private CommentVo replyVo;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    /**
     * Setting this to 1 does not clear avatar, realName or user; they stay as set.
     */
    public int getIsAnonymous() {
        return isAnonymous;
    }

    public String getRealName() {
        return realName;
    }

    public long getReplyTime() {
        return replyTime;
    }

    /**
     * Null when this comment answers no other comment; otherwise it is the next link in the chain.
     */
    public CommentVo getReplyVo() {
        return replyVo;
    }

    /**
     * An int code that defaults to 0; no codes are defined in this class.
     */
    public int getSex() {
        return sex;
    }

    /**
     * Null until set; held apart from the flat author fields.
     */
    public UserInfo3rdVo getUser() {
        return user;
    }

    /**
     * Set separately from user, so nothing keeps the two author records matching.
     */
    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    /**
     * Stores the given instance as is; passing null ends the chain here.
     */
    public void setReplyVo(CommentVo replyVo) {
        this.replyVo = replyVo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
