package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 签到历史：签到项名称、上课起止时间、签到时间和状态（"1" 正常）
 */
public class AttenHistoryVo implements Serializable {
    private String signDefineName;
    private long startTime;
    private long endTime;
    private long signTime;
    private String state;

    public String getSignDefineName() {
        return signDefineName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getSignTime() {
        return signTime;
    }

    public String getState() {
        return state;
    }
}
