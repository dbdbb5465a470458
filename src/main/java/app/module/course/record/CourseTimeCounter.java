package app.module.course.record;

/**
 * 章节学习计时：切换章节或离开页面时 stop，把这一章节的学习时间记到本地。
 */
public class CourseTimeCounter {

    public final CourseTimeRecorder recorder;

    public CourseTimeCounter(String courseId) {
        recorder = new CourseTimeRecorder(courseId);
        recorder.start();
    }

    public void start() {
        recorder.start();
    }

    public void stop() {
        recorder.submit();
        recorder.reset();
    }
}
