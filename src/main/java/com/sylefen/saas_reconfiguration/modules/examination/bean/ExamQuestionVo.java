package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A question of an exam paper. Type 8 is a composite question whose sub-questions are in examQuestionVos; questions of one stem share questionStemId.
 */
public class ExamQuestionVo implements Serializable {
    private long id;
    private long suitId;
    private int questionTypeId;
    private String quesType;
    private String content;
    private String description;
    private String url;
    private String audioTime;
    private String result;
    private List<String> descImages;
    private int limitSelect;
    private int limitSelectCount;
    private long questionStemId;
    private String questionStemContent;
    private String questionStemFileUrl;
    private double score;
    private double userScore;
    private int eqrState;
    private List<ExamQuestionOptionVo> examQuestionOptionVos;
    private List<ExamQuestionVo> examQuestionVos;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSuitId() {
        return suitId;
    }

    public void setSuitId(long suitId) {
        this.suitId = suitId;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<String> getDescImages() {
        return descImages;
    }

    public void setDescImages(List<String> descImages) {
        this.descImages = descImages;
    }

    public int getLimitSelect() {
        return limitSelect;
    }

    public void setLimitSelect(int limitSelect) {
        this.limitSelect = limitSelect;
    }

    public int getLimitSelectCount() {
        return limitSelectCount;
    }

    public void setLimitSelectCount(int limitSelectCount) {
        this.limitSelectCount = limitSelectCount;
    }

    public long getQuestionStemId() {
        return questionStemId;
    }

    public void setQuestionStemId(long questionStemId) {
        this.questionStemId = questionStemId;
    }

    public String getQuestionStemContent() {
        return questionStemContent;
    }

    public void setQuestionStemContent(String questionStemContent) {
        this.questionStemContent = questionStemContent;
    }

    public String getQuestionStemFileUrl() {
        return questionStemFileUrl;
    }

    public void setQuestionStemFileUrl(String questionStemFileUrl) {
        this.questionStemFileUrl = questionStemFileUrl;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public int getEqrState() {
        return eqrState;
    }

    public void setEqrState(int eqrState) {
        this.eqrState = eqrState;
    }

    public List<ExamQuestionOptionVo> getExamQuestionOptionVos() {
        return examQuestionOptionVos;
    }

    public void setExamQuestionOptionVos(List<ExamQuestionOptionVo> examQuestionOptionVos) {
        this.examQuestionOptionVos = examQuestionOptionVos;
    }

    public List<ExamQuestionVo> getExamQuestionVos() {
        return examQuestionVos;
    }

    public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
        this.examQuestionVos = examQuestionVos;
    }
}
