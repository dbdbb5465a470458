package app.learning.event;

/**
 * 课程页面读完：课程 id 和分组 id
 */
public class NamedLongEvent {
    private final String courseId;
    private final long groupId;

    public NamedLongEvent(String courseId, long groupId) {
        this.courseId = courseId;
        this.groupId = groupId;
    }

    public String getCourseId() {
        return courseId;
    }
}
