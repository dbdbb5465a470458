package com.sylefen.saas_reconfiguration.modules.raffle.bean;

/**
 * Result of joining a raffle: the raffle id and the draw ticket.
 */
public class LotteryStartResultVo {
    private long lotteryId;
    private String ticket;

    public long getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
