package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * 直播间在线用户
 */
public class LiveOnlineUserVo {

    private String userUuid;
    private String userName;
    private String avatarUrl;
    private int gender;

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public String getUserUuid() {
        return userUuid;
    }
}
