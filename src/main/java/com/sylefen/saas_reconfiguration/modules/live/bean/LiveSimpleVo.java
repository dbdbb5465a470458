package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * 直播列表项
 */
public class LiveSimpleVo implements Serializable {

    private long liveId;
    private String liveName;
    private int liveType;
    private int state;
    private long beginTime;
    private String imageUrl;
    private long contentId;
    private String liveTag;
    private String liveUrl;
    private String liveUserName;
    private String liveUserImageUrl;
    private long timeLimit;

    public long getLiveId() {
        return liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getState() {
        return state;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getContentId() {
        return contentId;
    }

    public String getLiveTag() {
        return liveTag;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public String getLiveUserImageUrl() {
        return liveUserImageUrl;
    }

    public long getTimeLimit() {
        return timeLimit;
    }
}
