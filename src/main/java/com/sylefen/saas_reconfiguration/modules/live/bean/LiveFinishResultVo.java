package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * 直播结束的统计
 */
public class LiveFinishResultVo implements Serializable {

    private String liveUserName;
    private String avatarUrl;
    private int gender;
    private long timeLimit;
    private long totalCount;

    public String getLiveUserName() {
        return liveUserName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
