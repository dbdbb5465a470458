package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * 问题摘要
 */
public class DiscussQuestionMinVo implements Serializable {
    /**
     * 问题id
     */
    private long subjectId;
    /**
     * 问题标题
     */
    private String title;
    /**
     * 采纳悬赏
     */
    private int adoptAward;
    /**
     * 回答数
     */
    private int answerCount;

    public int getAdoptAward() {
        return adoptAward;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }
}
