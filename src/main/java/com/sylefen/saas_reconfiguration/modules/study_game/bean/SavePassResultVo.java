package com.sylefen.saas_reconfiguration.modules.study_game.bean;

/**
 * 闯关结果：关卡、考试结果及本关得分、答对数
 */
public class SavePassResultVo {

    private long examResultId;
    private String questId;
    private String questContentInstId;
    private int currScore;
    private int currCorrectNum;

    public long getExamResultId() {
        return examResultId;
    }

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    public String getQuestId() {
        return questId;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

    public String getQuestContentInstId() {
        return questContentInstId;
    }

    public void setQuestContentInstId(String questContentInstId) {
        this.questContentInstId = questContentInstId;
    }

    public int getCurrScore() {
        return currScore;
    }

    public void setCurrScore(int currScore) {
        this.currScore = currScore;
    }

    public int getCurrCorrectNum() {
        return currCorrectNum;
    }

    public void setCurrCorrectNum(int currCorrectNum) {
        this.currCorrectNum = currCorrectNum;
    }
}
