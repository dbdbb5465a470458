package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级签到统计
 */
public class ClassSignStatisticsVo implements Serializable {
    private long signId;
    private String signName;
    private long beginTime;
    private long endTime;
    private long lastUpdateTime;
    private int userCount;
    private int signCount;
    private int lateCount;
    private int unSignCount;

    public long getSignId() {
        return signId;
    }

    public String getSignName() {
        return signName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getLateCount() {
        return lateCount;
    }

    public int getUnSignCount() {
        return unSignCount;
    }
}
