package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * 进入直播间的结果，观看记录的标识
 */
public class LiveEntryResultVo implements Serializable {

    private long liveWatchId;
    private String satDataSign;

    public long getLiveWatchId() {
        return liveWatchId;
    }

    public String getSatDataSign() {
        return satDataSign;
    }
}
