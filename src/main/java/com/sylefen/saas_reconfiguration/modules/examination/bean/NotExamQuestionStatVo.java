package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷/投票一道题的作答统计：题目、作答人数和各选项的统计
 */
public class NotExamQuestionStatVo implements Serializable {
    private long questionId;
    private String questionTitle;
    private int answerCount;
    private List<NotExamOptionStatVo> optionList;

    public long getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public List<NotExamOptionStatVo> getOptionList() {
        return optionList;
    }
}
