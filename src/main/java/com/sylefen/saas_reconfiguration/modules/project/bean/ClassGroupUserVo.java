package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级小组成员：姓名、头像、是否组长和积分
 */
public class ClassGroupUserVo implements Serializable {
    private long userId;
    private String realName;
    private String avatarUrl;
    private int gender;
    private int headmanFlag;
    private int integral;

    public long getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getHeadmanFlag() {
        return headmanFlag;
    }

    public int getIntegral() {
        return integral;
    }
}
