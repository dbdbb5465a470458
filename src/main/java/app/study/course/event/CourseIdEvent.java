package app.study.course.event;

/**
 * 带一个 id 的刷新通知
 */
public class CourseIdEvent {
    private final long id;

    public CourseIdEvent(long id) {
        this.id = id;
    }
}
