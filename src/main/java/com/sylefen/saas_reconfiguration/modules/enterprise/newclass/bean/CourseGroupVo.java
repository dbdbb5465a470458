package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.util.List;

/**
 * A course group of a class: its start time and its course items.
 */
public class CourseGroupVo {
    private long startTime;
    private List<CourseItemVo> courseItems;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public List<CourseItemVo> getCourseItems() {
        return courseItems;
    }

    public void setCourseItems(List<CourseItemVo> courseItems) {
        this.courseItems = courseItems;
    }
}
