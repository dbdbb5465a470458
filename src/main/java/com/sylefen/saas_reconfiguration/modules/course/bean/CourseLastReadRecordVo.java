/*
 * Carries a last-read entry: a course id, an icon string, a title and a progress percent, each
 * exposed through plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseLastReadRecordVo {

    private long courseId;
    private String middleIcon;
    /**
     * progressPercent is stored as given with no range check, so values outside 0 to 100 pass
     * through unchanged.
     */
    private int progressPercent;
    private String title;

    public long getCourseId() {
        return courseId;
    }

    public String getMiddleIcon() {
        return middleIcon;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setMiddleIcon(String middleIcon) {
        this.middleIcon = middleIcon;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
