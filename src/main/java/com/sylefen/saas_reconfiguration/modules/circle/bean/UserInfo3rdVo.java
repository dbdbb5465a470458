/*
 * Holds one user's profile within a circle, used for example as an invited user in TopicVo, with
 * plain getters and setters that store and return values unchanged. The only derived member is
 * isCircleExpert, which reads userIdentity. The tag list and teacher fields sit alongside the
 * basic identity fields, with no link enforced between them.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so it can be written inside a serialized TopicVo; the TagInfoVo elements
 * of userTagList are written too and must be serializable for that to succeed.
 */
public class UserInfo3rdVo implements Serializable {
    /**
     * Three separate identifiers: id is an int, while userId and teacherId are longs, and none is
     * derived from another.
     */
    private int id;
    private long userId;
    private String userName;
    /**
     * Read by isCircleExpert; defaults to 0 when never set.
     */
    private int userIdentity;
    private String realName;
    private String remark;
    private String avasterURL;
    private String titleCode;
    private String titleName;
    private String terPosition;
    private int sex;
    private String indexKey;
    private int level;
    private String nickIndexKey;
    private String nickName;
    private List<TagInfoVo> userTagList;
    /**
     * Stored independently of userTagList; nothing here checks it against the list size.
     */
    private int tagListShowNum;
    private long teacherId;
    private String teacherLevelName;
    private String teacherLevelBadge;

    public String getAvasterURL() {
        return avasterURL;
    }

    public int getId() {
        return id;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public int getLevel() {
        return level;
    }

    public String getNickIndexKey() {
        return nickIndexKey;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public String getTerPosition() {
        return terPosition;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public String getTitleName() {
        return titleName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    /**
     * True only when userIdentity is exactly 2: a value of 2 gives true, while 0 (the default), 1
     * or 3 give false.
     */
    public boolean isCircleExpert() {
        return userIdentity == 2;
    }

    public void setAvasterURL(String avasterURL) {
        this.avasterURL = avasterURL;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickIndexKey(String nickIndexKey) {
        this.nickIndexKey = nickIndexKey;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTerPosition(String terPosition) {
        this.terPosition = terPosition;
    }

    public void setTitleCode(String titleCode) {
        this.titleCode = titleCode;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public List<TagInfoVo> getUserTagList() {
        return userTagList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setUserTagList(List<TagInfoVo> userTagList) {
        this.userTagList = userTagList;
    }

    public int getTagListShowNum() {
        return tagListShowNum;
    }

    public void setTagListShowNum(int tagListShowNum) {
        this.tagListShowNum = tagListShowNum;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    public void setTeacherLevelName(String teacherLevelName) {
        this.teacherLevelName = teacherLevelName;
    }

    public String getTeacherLevelBadge() {
        return teacherLevelBadge;
    }

    public void setTeacherLevelBadge(String teacherLevelBadge) {
        this.teacherLevelBadge = teacherLevelBadge;
    }
}
