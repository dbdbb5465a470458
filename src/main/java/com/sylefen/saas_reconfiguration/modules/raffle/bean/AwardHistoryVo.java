package com.sylefen.saas_reconfiguration.modules.raffle.bean;

import java.io.Serializable;

/**
 * 一次抽奖的记录: 抽奖活动、所得奖品和抽奖时间(毫秒)。
 */
public class AwardHistoryVo implements Serializable {
    private long awardResultId;
    private String lotteryName;
    private String prizeName;
    private String prizeIcon;
    private long awardTime;

    public long getAwardResultId() {
        return awardResultId;
    }

    public void setAwardResultId(long awardResultId) {
        this.awardResultId = awardResultId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeIcon() {
        return prizeIcon;
    }

    public void setPrizeIcon(String prizeIcon) {
        this.prizeIcon = prizeIcon;
    }

    public long getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(long awardTime) {
        this.awardTime = awardTime;
    }
}
