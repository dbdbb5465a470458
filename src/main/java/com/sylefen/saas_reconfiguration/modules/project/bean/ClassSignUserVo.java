package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 签到统计里的一个学员：姓名、部门、签到时间和签到状态
 */
public class ClassSignUserVo implements Serializable {
    private long userId;
    private String realName;
    private String avatarUrl;
    private int gender;
    private String deptName;
    private long signTime;
    private int signState;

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

    public String getDeptName() {
        return deptName;
    }

    public long getSignTime() {
        return signTime;
    }

    public int getSignState() {
        return signState;
    }
}
