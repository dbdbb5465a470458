package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 排名信息
 */
public class AppsRankVo implements Serializable {
    /**
     * 是否显示排名，1 是
     */
    private int isShowRanking;

    public int getIsShowRanking() {
        return isShowRanking;
    }
}
