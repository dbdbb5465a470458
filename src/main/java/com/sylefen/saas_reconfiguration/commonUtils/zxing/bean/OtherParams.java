package com.sylefen.saas_reconfiguration.commonUtils.zxing.bean;

import java.io.Serializable;

/**
 * 二维码里带的参数, 按二维码类型用到其中几项: 班级、签到、课程、考试、任务、直播、游戏、推广内容、炫技赛季等的编号和状态。
 */
public class OtherParams implements Serializable {
    private String classId;
    private String signDefineId;
    private long signId;
    private int joinStatus;
    private int joinState;
    private long courseId;
    private int courseType;
    private int type;
    private long eventResId;
    private int finishState;
    private long examId;
    private int examType;
    private long libraryId;
    private long taskId;
    private long liveId;
    private long gameId;
    private long promotionContentId;
    private long seasonId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSignDefineId() {
        return signDefineId;
    }

    public void setSignDefineId(String signDefineId) {
        this.signDefineId = signDefineId;
    }

    public long getSignId() {
        return signId;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEventResId() {
        return eventResId;
    }

    public void setEventResId(long eventResId) {
        this.eventResId = eventResId;
    }

    public int getFinishState() {
        return finishState;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public long getPromotionContentId() {
        return promotionContentId;
    }

    public void setPromotionContentId(long promotionContentId) {
        this.promotionContentId = promotionContentId;
    }

    public long getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }
}
