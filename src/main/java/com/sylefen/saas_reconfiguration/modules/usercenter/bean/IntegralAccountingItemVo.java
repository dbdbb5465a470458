package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 一条积分流水: 事件名称、最近发生时间(毫秒)和得分(扣分为负)。
 */
public class IntegralAccountingItemVo implements Serializable {
    private String eventName;
    private long lastestEventDate;
    private float eventScore;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getLastestEventDate() {
        return lastestEventDate;
    }

    public void setLastestEventDate(long lastestEventDate) {
        this.lastestEventDate = lastestEventDate;
    }

    public float getEventScore() {
        return eventScore;
    }

    public void setEventScore(float eventScore) {
        this.eventScore = eventScore;
    }
}
