package com.sylefen.saas_reconfiguration.modules.raffle.bean;

/**
 * Raffle bound to a course, activity or exam.
 */
public class LotteryInfoVo {
    private long lotteryId;
    private String lotteryName;

    public long getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }
}
