/*
 * Bundles a display name, a checked flag and a course progress value into one dialog list row; the
 * constructor sets all three and the getters return them unchanged.
 */
package app.dialog.data;

import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;

public class CourseProgressItem {
    public String name;
    public boolean checked;
    public StudyingCourseProgressVo progress;

    public CourseProgressItem(String name, boolean checked, StudyingCourseProgressVo progress) {
        this.name = name;
        this.checked = checked;
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public StudyingCourseProgressVo getProgress() {
        return progress;
    }

    public boolean isChecked() {
        return checked;
    }
}
