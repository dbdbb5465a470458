package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一方对一道题的作答: 题目编号、所用时间(毫秒)、得分和所选选项。
 */
public class PkQuestionResultVo implements Serializable {
    private long questionId;
    private long usedTime;
    private int score;
    private List<Long> selectedOptionIds;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<Long> getSelectedOptionIds() {
        return selectedOptionIds;
    }

    public void setSelectedOptionIds(List<Long> selectedOptionIds) {
        this.selectedOptionIds = selectedOptionIds;
    }
}
