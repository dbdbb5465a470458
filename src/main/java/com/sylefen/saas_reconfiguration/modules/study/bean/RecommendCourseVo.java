/*
 * Serializable holder for one recommended course: ids, title, album name, small icon, duration and
 * description, each exposed through a plain getter and setter with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 今日推荐课程vo
 */

public class RecommendCourseVo implements Serializable {

    /**
     * Stream version id: keep it unchanged so that earlier serialized instances stay readable.
     */
    private static final long serialVersionUID = 5346133793454222683L;

    /** 课程ID  **/
    private long courseId;
    /** 课程标题 **/
    private String title;
    /** 所属专辑ID **/
    private long columnId;
    /** 所属专辑名称 **/
    private String columnName;
    /** 资源小图 **/
    private String smallIcon;
    /** 课程时长 **/
    private int mediaSecond;
    /** 描述 **/
    private String minDescription;
    /** 资源类型 **/
    private long resTypeId;

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * courseId, columnId and resTypeId are primitive longs, so an unset id reads as 0 and can't be
     * told apart from a real id of 0.
     */
    public long getCourseId() {
        return courseId;
    }

    public int getMediaSecond() {
        return mediaSecond;
    }

    public String getMinDescription() {
        return minDescription;
    }

    public long getResTypeId() {
        return resTypeId;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * The value is stored as given: zero or negative durations are accepted, and any unit
     * conversion is left to callers.
     */
    public void setMediaSecond(int mediaSecond) {
        this.mediaSecond = mediaSecond;
    }

    public void setMinDescription(String minDescription) {
        this.minDescription = minDescription;
    }

    public void setResTypeId(long resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
