package app.learning.event;

import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;

/**
 * 课程进度更新：键（对象 id 加资源 id）、分组 id、进度
 */
public class CourseProgressEvent {
    private final String key;
    private final long groupId;
    private final StudyingCourseProgressVo progress;

    public CourseProgressEvent(String key, long groupId, StudyingCourseProgressVo progress) {
        this.key = key;
        this.groupId = groupId;
        this.progress = progress;
    }

    public String getKey() {
        return key;
    }

    public StudyingCourseProgressVo getProgress() {
        return progress;
    }
}
