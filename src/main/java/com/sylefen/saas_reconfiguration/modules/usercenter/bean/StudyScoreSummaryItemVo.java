package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 学分汇总的一项: 名称、已得学分和目标学分(没有目标时为空)。
 */
public class StudyScoreSummaryItemVo implements Serializable {
    private String name;
    private String value;
    private String goalScore;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGoalScore() {
        return goalScore;
    }

    public void setGoalScore(String goalScore) {
        this.goalScore = goalScore;
    }
}
