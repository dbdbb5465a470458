package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级圈的一条互动（type 1 问答、2 话题、3 投票）：标题、内容、图片、回答数和采纳奖励
 */
public class ClassInteractVo implements Serializable {
    private long interactId;
    private int type;
    private String title;
    private String content;
    private List<String> imgURLs;
    private int answerCount;
    private int adoptAward;
    private List<ClassVoteOptionVo> voteOptions;

    public long getInteractId() {
        return interactId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getAdoptAward() {
        return adoptAward;
    }

    public List<ClassVoteOptionVo> getVoteOptions() {
        return voteOptions;
    }
}
