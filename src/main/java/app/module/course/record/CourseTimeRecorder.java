package app.module.course.record;

import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

import app.session.UserSession;

/**
 * 课程学习计时：start/resume 开始一段计时，pause/stop 把这段时间累加起来，reset 丢弃正在计的一段，
 * flush/submit 把累计时间存到本地该课程的学习记录里（"course_time_" + 课程 id，毫秒）。
 */
public class CourseTimeRecorder {

    public final String courseId;
    public long startedAt = -1L;
    public long accumulated = 0L;

    public CourseTimeRecorder(String courseId) {
        this.courseId = courseId;
    }

    public void start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime();
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (startedAt >= 0) {
            accumulated += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1L;
        }
    }

    public void stop() {
        pause();
    }

    /** 丢弃正在计的一段，不计入累计时间 */
    public void reset() {
        startedAt = -1L;
    }

    public long getAccumulated() {
        return accumulated + (startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0L);
    }

    /** 把已累计的时间写入本地记录并清零 */
    public void flush() {
        boolean running = startedAt >= 0;
        pause();
        if (accumulated > 0 && !TextUtils.isEmpty(courseId)) {
            String key = "course_time_" + courseId;
            UserSession.putLong(key, UserSession.getLong(key, 0L) + accumulated);
        }
        accumulated = 0L;
        if (running) start();
    }

    public void submit() {
        flush();
    }

    public static long getRecordedTime(String courseId) {
        return UserSession.getLong("course_time_" + courseId, 0L);
    }

    /**
     * 记下一次课程学习：开始时间和要求学时（毫秒），按课程 id 存在本地
     */
    public static void record(String courseId, String uuid, long startTime, long requireDuration) {
        try {
            JSONObject json = new JSONObject();
            json.put("courseId", courseId);
            json.put("uuid", uuid);
            json.put("startTime", startTime);
            json.put("requireDuration", requireDuration);
            json.put("studyTime", getRecordedTime(courseId));
            UserSession.putString("course_record_" + courseId, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
