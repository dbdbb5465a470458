/*
 * Serializable holder for a course topic as a list entry: name, id, small image, read and course
 * counts and teacher fields, plus three underscore-prefixed fields that the class comment marks as
 * internal data. The topicalId and teacher fields match those of NewTopicalDetailVo in the same
 * package, though nothing here links the two objects.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;

public class NewTopicalVo implements Serializable {

    /**
     * Stream version id: keep it fixed so that earlier serialized instances stay readable.
     */
    private static final long serialVersionUID = 4515247405307998835L;
    /** 标题 **/
    private String topicalName;
    /** 课程主题ID **/
    private long topicalId;
    /** 缩略图 **/
    private String smallIconUrl;
    /** 阅读数 **/
    private int readNum;
    /** 课程数 **/
    private int courseCount;
    /** 老师id **/
    private long teacherId;
    /** 老师名字 **/
    private String teacherName;
    /** 老师头像 **/
    private String teacherHead;
    /** 老师性别 **/
    private int teacherSex;

    /******* 内部数据 **************/
    // RecyclerView 一般是热门推荐 和 系列课程归属 所有item加载前显示 显示标志
    private boolean _showMore = false;
    /**
     * These fields are not transient, so the parent series id and name are serialized along with
     * the other fields. Setting them does not touch topicalId.
     */
    private long _parentSeriesId;
    private String _parentSeriesName;

    public int getCourseCount() {
        return courseCount;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherSex() {
        return teacherSex;
    }

    public long getTopicalId() {
        return topicalId;
    }

    public String getTopicalName() {
        return topicalName;
    }

    public long get_parentSeriesId() {
        return _parentSeriesId;
    }

    public String get_parentSeriesName() {
        return _parentSeriesName;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherSex(int teacherSex) {
        this.teacherSex = teacherSex;
    }

    public void setTopicalId(long topicalId) {
        this.topicalId = topicalId;
    }

    public void setTopicalName(String topicalName) {
        this.topicalName = topicalName;
    }

    public void set_parentSeriesId(long _parentSeriesId) {
        this._parentSeriesId = _parentSeriesId;
    }

    public void set_parentSeriesName(String _parentSeriesName) {
        this._parentSeriesName = _parentSeriesName;
    }

    /**
     * This boolean accessor uses the is prefix while the other underscore fields use get, so a
     * lookup by the name get_showMore finds no method.
     */
    public boolean is_showMore() {
        return _showMore;
    }

    public void set_showMore(boolean _showMore) {
        this._showMore = _showMore;
    }
}
