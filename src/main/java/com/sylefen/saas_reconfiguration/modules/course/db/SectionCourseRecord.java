package com.sylefen.saas_reconfiguration.modules.course.db;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 分章节课程里最近打开的章节和课程，按分章节课程 id、用户和企业记录。
 */
@Table("section_course_record")
public class SectionCourseRecord {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String orgId;
    private String userId;
    private long sectionCourseId;
    private long sectionId;
    private long courseId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSectionCourseId() {
        return sectionCourseId;
    }

    public void setSectionCourseId(long sectionCourseId) {
        this.sectionCourseId = sectionCourseId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
