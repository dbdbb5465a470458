package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.util.List;

/**
 * 主播开播时的推流与聊天室信息
 */
public class LiveRelateVo {

    private long liveId;
    private String mixedUuid;
    private String publishUrl;
    private long chatRoomId;
    private String chatRoomUuid;
    private long realBeginTime;
    private String schoSPAccessToken;
    private String unloadUrl;
    private String unloadToken;
    private String level;
    private List<LiveResourceVo> resourceList;

    public long getLiveId() {
        return liveId;
    }

    public String getMixedUuid() {
        return mixedUuid;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public String getChatRoomUuid() {
        return chatRoomUuid;
    }

    public long getRealBeginTime() {
        return realBeginTime;
    }

    public String getSchoSPAccessToken() {
        return schoSPAccessToken;
    }

    public String getUnloadUrl() {
        return unloadUrl;
    }

    public String getUnloadToken() {
        return unloadToken;
    }

    public String getLevel() {
        return level;
    }

    public List<LiveResourceVo> getResourceList() {
        return resourceList;
    }
}
