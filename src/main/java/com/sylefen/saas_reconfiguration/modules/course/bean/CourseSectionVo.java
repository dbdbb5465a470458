package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * A section (chapter) of a course package.
 */
public class CourseSectionVo {
    private long sectionId;
    private String sectionName;
    private int totalItem;

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }
}
