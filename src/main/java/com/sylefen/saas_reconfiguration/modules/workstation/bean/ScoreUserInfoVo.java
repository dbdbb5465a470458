package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 评分用户及其评分、评语
 */
public class ScoreUserInfoVo implements Serializable {
    private long id;
    private String realName;
    private String avatar;
    private int sex;
    /**
     * 是否已评分，1 是
     */
    private int isScore;
    /**
     * 分数
     */
    private int score;
    /**
     * 评语
     */
    private String content;
    /**
     * 评分时间
     */
    private long scoreTime;
    /**
     * 是否隐藏分数，1 是
     */
    private int isHideGrade;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getIsHideGrade() {
        return isHideGrade;
    }

    public int getIsScore() {
        return isScore;
    }

    public String getRealName() {
        return realName;
    }

    public int getScore() {
        return score;
    }

    public long getScoreTime() {
        return scoreTime;
    }

    public int getSex() {
        return sex;
    }
}
