package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 已读/未读用户
 */
public class ReadUserInfoVo implements Serializable {
    private long id;
    private String realName;
    private String avatar;
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }
}
