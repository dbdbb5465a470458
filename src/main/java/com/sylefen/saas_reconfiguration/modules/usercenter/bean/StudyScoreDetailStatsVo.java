package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 当前筛选下的学分合计。
 */
public class StudyScoreDetailStatsVo implements Serializable {
    private String sumValue;

    public String getSumValue() {
        return sumValue;
    }

    public void setSumValue(String sumValue) {
        this.sumValue = sumValue;
    }
}
