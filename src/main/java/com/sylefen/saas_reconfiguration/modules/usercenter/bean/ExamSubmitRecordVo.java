package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * One submitted exam/questionnaire of the user.
 */
public class ExamSubmitRecordVo {
    private long examId;
    private long examResultId;
    private String examName;
    private String displayName;
    private int type;
    private int moduleType;
    private int markState;
    private int passFlag;
    private double score;
    private int allowShowScore;
    private long submitTime;

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public long getExamResultId() {
        return examResultId;
    }

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getMarkState() {
        return markState;
    }

    public void setMarkState(int markState) {
        this.markState = markState;
    }

    public int getPassFlag() {
        return passFlag;
    }

    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getAllowShowScore() {
        return allowShowScore;
    }

    public void setAllowShowScore(int allowShowScore) {
        this.allowShowScore = allowShowScore;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }
}
