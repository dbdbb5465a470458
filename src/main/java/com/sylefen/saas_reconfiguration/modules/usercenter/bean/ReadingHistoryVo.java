package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import java.io.Serializable;

/**
 * 一条学习历史: 学过的课程、课程编号和学习时间(毫秒)。
 */
public class ReadingHistoryVo implements Serializable {
    private long courseId;
    private long readTime;
    private CourseItemBean courseVo;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public CourseItemBean getCourseVo() {
        return courseVo;
    }

    public void setCourseVo(CourseItemBean courseVo) {
        this.courseVo = courseVo;
    }
}
