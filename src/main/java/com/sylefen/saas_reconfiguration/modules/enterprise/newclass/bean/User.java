package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 发布者等用户的简要信息
 */
public class User implements Serializable {
    private String userId;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 头像
     */
    private String avasterURL;
    private int sex;
    /**
     * 个性签名
     */
    private String remark;
    /**
     * 用户身份，2 为圈子专家
     */
    private int userIdentity;
    /**
     * 讲师id
     */
    private long teacherId;
    private String teacherLevelName;
    private String teacherLevelBadge;

    public String getAvasterURL() {
        return avasterURL;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherLevelBadge() {
        return teacherLevelBadge;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 只有 userIdentity 等于 2 才是圈子专家
     */
    public boolean isCircleExpert() {
        return userIdentity == 2;
    }
}
