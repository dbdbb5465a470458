package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * 直播观看心跳事件：累计观看时长（毫秒）和上报序号
 */
public class WatchingLiveHBEventPVo {

    private String orgId;
    private String userId;
    private long liveId;
    private String liveWatchId;
    private String satDataSign;
    private int seqNo;
    private long natureCumulativeDuration;
    private long eventTime;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setLiveWatchId(String liveWatchId) {
        this.liveWatchId = liveWatchId;
    }

    public String getSatDataSign() {
        return satDataSign;
    }

    public void setSatDataSign(String satDataSign) {
        this.satDataSign = satDataSign;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public long getNatureCumulativeDuration() {
        return natureCumulativeDuration;
    }

    public void setNatureCumulativeDuration(long natureCumulativeDuration) {
        this.natureCumulativeDuration = natureCumulativeDuration;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }
}
