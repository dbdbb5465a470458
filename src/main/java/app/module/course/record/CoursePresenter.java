package app.module.course.record;

/**
 * 课程页的学习计时：资源页面可见时计时（onResume/resumeCounting），离开或暂停时停止；
 * 翻页类资源（PDF/PPT/图片）每翻一页 recordPageView 并重新开始一段计时。
 */
public class CoursePresenter {

    public final CourseTimeRecorder recorder;
    public int pageViews = 0;
    public boolean counting = false;

    public CoursePresenter(String courseId) {
        recorder = new CourseTimeRecorder(courseId);
    }

    public void onResume() {
        resumeCounting();
    }

    public void onPause() {
        pauseCounting();
    }

    public void resumeCounting() {
        counting = true;
        recorder.resume();
    }

    public void pauseCounting() {
        counting = false;
        recorder.pause();
    }

    /** 把已计的时间写入记录，正在计时则继续 */
    public void refresh() {
        recorder.flush();
    }

    public void recordPageView() {
        pageViews++;
        recorder.flush();
    }

    public void resetTimer() {
        recorder.reset();
    }

    public void startTimer() {
        counting = true;
        recorder.start();
    }

    public int getPageViews() {
        return pageViews;
    }
}
