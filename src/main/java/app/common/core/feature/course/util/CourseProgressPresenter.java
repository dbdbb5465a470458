package app.common.core.feature.course.util;

/**
 * Shows the study progress of the open course: the page hands in the start time, the time studied
 * and the time required (both in seconds); the presenter works out the percentage for its view.
 */
public class CourseProgressPresenter {

    public interface ProgressView {
        void showProgress(int percent, long studiedSeconds, long requiredSeconds);
    }

    public ProgressView view;
    public long startTime;
    public long studiedSeconds;
    public long requiredSeconds;

    public CourseProgressPresenter(ProgressView view) {
        this.view = view;
    }

    public void updateProgress(long startTime, long studiedSeconds, long requiredSeconds) {
        this.startTime = startTime;
        this.studiedSeconds = studiedSeconds;
        this.requiredSeconds = requiredSeconds;
        if (view != null) {
            view.showProgress(getPercent(), studiedSeconds, requiredSeconds);
        }
    }

    /** 100 once the required time is reached; 0 when nothing is required yet */
    public int getPercent() {
        if (requiredSeconds <= 0) return studiedSeconds > 0 ? 100 : 0;
        return (int) Math.min(100, studiedSeconds * 100 / requiredSeconds);
    }
}
