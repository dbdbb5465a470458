/*
 * Serializable pair of coin and point amounts with a free-form extra string, used for each reward
 * row on the season-end screen.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * Travels inside PkIndexVo through the intent, so it must stay Serializable.
 */
public class PkAwardVo implements Serializable {
    private int coin;
    private int point;
    private String extra;

    public int getCoin() {
        return coin;
    }

    public String getExtra() {
        return extra;
    }

    public int getPoint() {
        return point;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
