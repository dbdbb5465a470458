package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 提交人在排行榜中的名次
 */
public class AppsMyRankVo implements Serializable {
    /**
     * 是否已完成评分，1 是
     */
    private int isFinished;
    /**
     * 超过的比例，如 "80%"
     */
    private String surpassRate;
    private AppsRankInfoVo submitUserRank;

    public int getIsFinished() {
        return isFinished;
    }

    public String getSurpassRate() {
        return surpassRate;
    }

    public AppsRankInfoVo getSubmitUserRank() {
        return submitUserRank;
    }
}
