package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * 一方的对战结果: 得分、结果类型、连胜数、星数变化及升降、段位变化。
 */
public class PkMatchUserResultVo implements Serializable {
    private int score;
    private int resultType;
    private int victories;
    private int starChangeCount;
    private int starStatus;
    private int levelStatus;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getVictories() {
        return victories;
    }

    public void setVictories(int victories) {
        this.victories = victories;
    }

    public int getStarChangeCount() {
        return starChangeCount;
    }

    public void setStarChangeCount(int starChangeCount) {
        this.starChangeCount = starChangeCount;
    }

    public int getStarStatus() {
        return starStatus;
    }

    public void setStarStatus(int starStatus) {
        this.starStatus = starStatus;
    }

    public int getLevelStatus() {
        return levelStatus;
    }

    public void setLevelStatus(int levelStatus) {
        this.levelStatus = levelStatus;
    }
}
