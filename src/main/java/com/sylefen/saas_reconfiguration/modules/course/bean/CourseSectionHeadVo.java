package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * Marker row for the section list head of the course package page.
 */
public class CourseSectionHeadVo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
