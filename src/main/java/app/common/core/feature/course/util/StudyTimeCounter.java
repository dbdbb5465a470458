package app.common.core.feature.course.util;

import android.os.SystemClock;

import app.session.UserSession;

/**
 * Counts the study time of one course on this device. save() adds the time since the last reset to
 * the stored total of the course (user preference "course_time_" + course id); reset() starts a new
 * stretch.
 */
public class StudyTimeCounter {

    public String courseId;
    public long startedAt;

    public StudyTimeCounter(String courseId) {
        this.courseId = courseId;
        this.startedAt = SystemClock.elapsedRealtime();
    }

    public long getElapsed() {
        return SystemClock.elapsedRealtime() - startedAt;
    }

    public void save() {
        String key = "course_time_" + courseId;
        UserSession.putLong(key, UserSession.getLong(key, 0L) + getElapsed());
    }

    public void reset() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public static long getSavedTime(String courseId) {
        return UserSession.getLong("course_time_" + courseId, 0L);
    }
}
