package com.sylefen.saas_reconfiguration.modules.examination.bean;

/**
 * Result of one exam attempt: score, pass state, marking state, attempts used and allowed, and when answers/analysis may be shown (analScore compared with analSymbol).
 */
public class ExamResultVo {
    private long id;
    private String examName;
    private String realName;
    private double score;
    private double analScore;
    private int analSymbol;
    private int maxCount;
    private int userJoinedCount;
    private int markState;
    private int state;
    private int showResultLast;
    private int switchScreenTimes;
    private int isEnableSwitchScreen;
    private boolean passed;
    private long submitTime;
    private int usedTime;
    private int allowShowScore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getAnalScore() {
        return analScore;
    }

    public void setAnalScore(double analScore) {
        this.analScore = analScore;
    }

    public int getAnalSymbol() {
        return analSymbol;
    }

    public void setAnalSymbol(int analSymbol) {
        this.analSymbol = analSymbol;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getUserJoinedCount() {
        return userJoinedCount;
    }

    public void setUserJoinedCount(int userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }

    public int getMarkState() {
        return markState;
    }

    public void setMarkState(int markState) {
        this.markState = markState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getShowResultLast() {
        return showResultLast;
    }

    public void setShowResultLast(int showResultLast) {
        this.showResultLast = showResultLast;
    }

    public int getSwitchScreenTimes() {
        return switchScreenTimes;
    }

    public void setSwitchScreenTimes(int switchScreenTimes) {
        this.switchScreenTimes = switchScreenTimes;
    }

    public int getIsEnableSwitchScreen() {
        return isEnableSwitchScreen;
    }

    public void setIsEnableSwitchScreen(int isEnableSwitchScreen) {
        this.isEnableSwitchScreen = isEnableSwitchScreen;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    /** 成绩是否允许显示 */
    public boolean _isAllowShowScore() {
        return allowShowScore == 1;
    }

    public int getAllowShowScore() {
        return allowShowScore;
    }

    public void setAllowShowScore(int allowShowScore) {
        this.allowShowScore = allowShowScore;
    }
}
