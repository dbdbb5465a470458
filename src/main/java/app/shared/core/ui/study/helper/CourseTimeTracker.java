package app.shared.core.ui.study.helper;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the time a learner spends on a course resource page. A page is tracked under its page id
 * and resource id: resume starts a stretch, pause adds the stretch to the total. Touches reset the
 * idle timer, which tells whether the learner is still there.
 */
public class CourseTimeTracker {

    /** total tracked milliseconds per page */
    public static final Map<String, Long> totals = new HashMap<>();
    /** start of the running stretch per page */
    public static final Map<String, Long> running = new HashMap<>();
    /** elapsedRealtime of the last touch */
    public static long lastActiveTime = SystemClock.elapsedRealtime();

    public static String key(String pageId, long resourceId) {
        return pageId + "_" + resourceId;
    }

    public static synchronized void resumeTracking(String pageId, long resourceId) {
        String key = key(pageId, resourceId);
        if (!running.containsKey(key)) {
            running.put(key, SystemClock.elapsedRealtime());
        }
        resetTimer();
    }

    public static synchronized void pauseTracking(String pageId, long resourceId) {
        String key = key(pageId, resourceId);
        Long start = running.remove(key);
        if (start != null) {
            long total = totals.containsKey(key) ? totals.get(key) : 0L;
            totals.put(key, total + SystemClock.elapsedRealtime() - start);
        }
    }

    public static synchronized void resetTimer() {
        lastActiveTime = SystemClock.elapsedRealtime();
    }
}
