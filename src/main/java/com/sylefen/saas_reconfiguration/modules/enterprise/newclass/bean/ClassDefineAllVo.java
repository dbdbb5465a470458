package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级定义
 */
public class ClassDefineAllVo implements Serializable {
    private long classId;
    private String className;
    /**
     * 班级类型：1 企业班级，2 项目班级
     */
    private int classType;
    private String imageUrl;
    private String address;
    private int joinUserCount;
    /**
     * 报名状态：1 申请中，2 已加入
     */
    private int joinState;
    private int state;
    private long beginTime;
    private long endTime;
    private long lessonBeginTime;
    private long lessonEndTime;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassType() {
        return classType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public int getJoinUserCount() {
        return joinUserCount;
    }

    public void setJoinUserCount(int joinUserCount) {
        this.joinUserCount = joinUserCount;
    }

    public int getJoinState() {
        return joinState;
    }

    public int getState() {
        return state;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLessonBeginTime() {
        return lessonBeginTime;
    }

    public long getLessonEndTime() {
        return lessonEndTime;
    }
}
