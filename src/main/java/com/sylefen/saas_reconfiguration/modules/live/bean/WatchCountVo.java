package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * 直播间观看人数
 */
public class WatchCountVo {

    private long totalCount;
    private long currentCount;

    public long getTotalCount() {
        return totalCount;
    }

    public long getCurrentCount() {
        return currentCount;
    }
}
