package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * 主播（直播用户）信息，state 3 为可开播
 */
public class LiveUserDetailVo {

    private long liveUserId;
    private String name;
    private String avatarUrl;
    private int gender;
    private int state;
    private int hadFollow;

    public long getLiveUserId() {
        return liveUserId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getState() {
        return state;
    }

    public int getHadFollow() {
        return hadFollow;
    }
}
