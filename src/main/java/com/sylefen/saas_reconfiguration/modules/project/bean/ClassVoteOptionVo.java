package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级投票的一个选项：内容、票数和占比
 */
public class ClassVoteOptionVo implements Serializable {
    private long optionId;
    private String content;
    private int voteCount;
    private String voteRate;

    public long getOptionId() {
        return optionId;
    }

    public String getContent() {
        return content;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String getVoteRate() {
        return voteRate;
    }
}
