/*
 * Carries the completion statistics of one class event as a plain serializable holder: which event
 * definition, bound object and resource it concerns, its time window, and how many users finished.
 * Each setter stores its argument as given and each getter returns the stored value, with no
 * calculation or validation. Whatever builds these statistics must therefore fill in every field
 * itself, including the rate.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassEventFinishStatisticsVo implements Serializable {
    /**
     * 事件id
     */
    private long eventDefineId;
    /**
     * 事件标识
     */
    private String eventCode;
    /**
     * 事件名称
     */
    private String eventName;
    /**
     * 绑定对象id
     */
    private long eventObjId;
    /**
     * 绑定对象名称
     */
    private String eventObjName;
    /**
     * 绑定对象唯一标示
     */
    private long eventRefId;
    /**
     * 绑定资源id
     */
    private long courseId;
    /**
     * 绑定资源名称
     */
    private String courseName;
    /**
     * 开始时间(时间戳)
     */
    private long beginTime;
    /**
     * 结束时间(时间戳)
     */
    private long endTime;
    /**
     * 完成率
     */
    private String finishRate;
    /**
     * 完成用户数
     */
    private int finishUserCount;
    /**
     * 未完成用户数
     */
    private int unFinishUserCount;
    /**
     * 总用户数
     */
    private int totalUserCount;

    /**
     * An unset time reads 0, which cannot be told apart from an explicit zero timestamp, so a 0
     * here may mean the window was never filled in.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventCode() {
        return eventCode;
    }

    public long getEventDefineId() {
        return eventDefineId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getEventObjId() {
        return eventObjId;
    }

    public String getEventObjName() {
        return eventObjName;
    }

    /**
     * eventRefId, eventDefineId and eventObjId are separate longs with no link between them
     * enforced here, and all three default to 0 when unset.
     */
    public long getEventRefId() {
        return eventRefId;
    }

    /**
     * The rate is held as text and is never derived from the counts here. A producer that sets
     * finishUserCount 30 and totalUserCount 40 must itself set unFinishUserCount 10 and the rate
     * string, or the values will disagree.
     */
    public String getFinishRate() {
        return finishRate;
    }

    public int getFinishUserCount() {
        return finishUserCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public int getUnFinishUserCount() {
        return unFinishUserCount;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventDefineId(long eventDefineId) {
        this.eventDefineId = eventDefineId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventObjId(long eventObjId) {
        this.eventObjId = eventObjId;
    }

    public void setEventObjName(String eventObjName) {
        this.eventObjName = eventObjName;
    }

    public void setEventRefId(long eventRefId) {
        this.eventRefId = eventRefId;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }

    public void setFinishUserCount(int finishUserCount) {
        this.finishUserCount = finishUserCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setUnFinishUserCount(int unFinishUserCount) {
        this.unFinishUserCount = unFinishUserCount;
    }
}
