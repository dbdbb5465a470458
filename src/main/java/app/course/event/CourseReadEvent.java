package app.course.event;

/**
 * EventBus event: a course was marked as read (learned) in a class/course group, so lists showing
 * the study state refresh.
 */
public class CourseReadEvent {

    private final boolean read;

    public CourseReadEvent(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }
}
