package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * 对战规则: 每题倒计时(毫秒)。
 */
public class PkRulesVo implements Serializable {
    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
