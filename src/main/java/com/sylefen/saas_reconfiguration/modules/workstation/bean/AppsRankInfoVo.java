package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 排行榜中的一条提交记录
 */
public class AppsRankInfoVo implements Serializable {
    /**
     * 名次
     */
    private int rank;
    /**
     * 得分（按服务端格式显示）
     */
    private String score;
    private long submitId;
    private UserInfoVo user;

    public int getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public long getSubmitId() {
        return submitId;
    }

    public UserInfoVo getUser() {
        return user;
    }
}
