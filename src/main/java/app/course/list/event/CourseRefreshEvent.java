package app.course.list.event;

/**
 * 通知课程列表刷新
 */
public class CourseRefreshEvent {
}
