package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * 直播状态轮询结果
 */
public class LiveStateVo {

    private int state;
    private String playUrl;

    public int getState() {
        return state;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
