package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评分信息
 */
public class AppsGradeInfoVo implements Serializable {
    /**
     * 平均分
     */
    private double score;
    /**
     * 是否已完成评分，1 是
     */
    private int isFinishGrade;
    /**
     * 评语列表
     */
    private List<ScoreUserInfoVo> gradeList;
    /**
     * 是否还有更多评语，1 是
     */
    private int hasMore;

    public List<ScoreUserInfoVo> getGradeList() {
        return gradeList;
    }

    public int getHasMore() {
        return hasMore;
    }

    public int getIsFinishGrade() {
        return isFinishGrade;
    }

    public double getScore() {
        return score;
    }
}
