/*
 * Holds one user's profile: avatar, certification photo, department name and path, ids, anonymity
 * and lock flags, real name, sex, tags and user type. It is mostly plain accessors, except that
 * isLocked turns the int lock code into a boolean by comparing it with LOCKED.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */

public class UserInfoVo implements Serializable {

    /**
     * This is the only value of locked that isLocked treats as locked, so any other value,
     * including the default 0, reads as unlocked.
     */
    public static final int LOCKED = 1;
    /**
     * 用户类型-集团领导
     */
    public static final int USER_TYPE_LEADER = 2;

    private String avatar;
    /**
     * 认证照片
     */
    private String certifyPhotoUrl;
    private String deptName;
    private String deptPath;
    private long id;
    private int isAnonymous;
    /**
     * The raw int is kept so getLocked can return it unchanged, while isLocked gives the yes-or-no
     * view.
     */
    private int locked;
    private String realName;
    private int sex;
    /**
     * 用户标签
     */
    private List<TagInfoVo> userTagList;
    /**
     * 用户类型
     */
    private int userType;
    private String uuid;

    public String getAvatar() {
        return avatar;
    }

    public String getCertifyPhotoUrl() {
        return certifyPhotoUrl;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptPath() {
        return deptPath;
    }

    public long getId() {
        return id;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getLocked() {
        return locked;
    }

    /**
     * The result is computed from locked each time and is not stored. For example, setLocked(1)
     * makes this return true and setLocked(2) makes it return false.
     */
    public boolean isLocked() {
        return locked == LOCKED;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    /**
     * This returns the stored list reference itself, which is null until setUserTagList is called.
     */
    public List<TagInfoVo> getUserTagList() {
        return userTagList;
    }

    public int getUserType() {
        return userType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertifyPhotoUrl(String certifyPhotoUrl) {
        this.certifyPhotoUrl = certifyPhotoUrl;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeptPath(String deptPath) {
        this.deptPath = deptPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The given list reference is stored as it is, so later changes made through that reference
     * show up here.
     */
    public void setUserTagList(List<TagInfoVo> userTagList) {
        this.userTagList = userTagList;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
