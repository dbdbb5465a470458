package app.learning.event;

/**
 * 课程文档翻到的页：课程（资源）id 和页码
 */
public class NamedIndexEvent {
    private final String courseId;
    private final int index;

    public NamedIndexEvent(String courseId, int index) {
        this.courseId = courseId;
        this.index = index;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getResourceId() {
        return courseId;
    }

    public int getIndex() {
        return index;
    }

    public int getPageIndex() {
        return index;
    }
}
