package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * An option of an exam question: its text, whether it is the right answer, how many chose it, and (for fill-in options) whether input is required.
 */
public class ExamQuestionOptionVo implements Serializable {
    private long id;
    private String content;
    private String result;
    private String remark;
    private double absPercent;
    private int answerCount;
    private int isRequired;
    private int operationType;
    private boolean correctAnswer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAbsPercent() {
        return absPercent;
    }

    public void setAbsPercent(double absPercent) {
        this.absPercent = absPercent;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public boolean isCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        this.correctAnswer = correctAnswer;
    }
}
