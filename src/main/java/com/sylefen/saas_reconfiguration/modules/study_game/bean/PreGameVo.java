package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关入口信息：state 为 1 时需先通过前置关卡 preGameName 才能进入
 */
public class PreGameVo implements Serializable {
    /**
     * 闯关id
     */
    private long gameId;
    /**
     * 1：前置关卡未通过，不能进入
     */
    private int state;
    /**
     * 前置关卡名称
     */
    private String preGameName;

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPreGameName() {
        return preGameName;
    }

    public void setPreGameName(String preGameName) {
        this.preGameName = preGameName;
    }
}
