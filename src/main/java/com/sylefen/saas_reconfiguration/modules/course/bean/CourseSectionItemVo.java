package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * One item (course) inside a section of a course package.
 */
public class CourseSectionItemVo {
    private long sectionId;
    private long objId;
    private String objName;

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }
}
