package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * PK 一道题的作答：所选选项和用时（毫秒）
 */
public class PkSubmitQuestionVo {

    private long questionId;
    private List<Long> selectedOptionIds;
    private long usedTime;

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setSelectedOptionIds(List<Long> selectedOptionIds) {
        this.selectedOptionIds = selectedOptionIds;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }
}
