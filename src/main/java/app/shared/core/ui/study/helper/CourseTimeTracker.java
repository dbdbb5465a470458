package app.shared.core.ui.study.helper;

import android.os.SystemClock;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.OffLineCourseReadTimeVo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.net.callback.ResponseCallback;
import app.util2.OrmDbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the time a learner spends on a course resource page. A page is tracked under its page id
 * and resource id: resume starts a stretch, pause adds the stretch to the total. Touches reset the
 * idle timer, which tells whether the learner is still there. A course resource can also hold one
 * open time record (when it was opened, under which course and parent resource).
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

    /**
     * A speed change closes the running stretch and opens a new one, so every stretch is played at
     * one speed.
     */
    public static synchronized void recordSpeedChange(String pageId, long resourceId, float speed) {
        if (running.containsKey(key(pageId, resourceId))) {
            pauseTracking(pageId, resourceId);
            resumeTracking(pageId, resourceId);
        }
    }

    /**
     * Sends the course time records stored on this device as the offline read-time report; the
     * sent rows are deleted once the server took them, so a failed send leaves them for the next
     * sync. callback may be null; nothing is sent while no record is stored.
     */
    public static void syncRecords(final ResponseCallback callback) {
        final List<CourseRecordVo> stored = OrmDbManager.getInstance().query(CourseRecordVo.class);
        if (stored.isEmpty()) {
            return;
        }
        List<OffLineCourseReadTimeVo> list = new ArrayList<>();
        for (CourseRecordVo record : stored) {
            list.add(new OffLineCourseReadTimeVo(record.getCourseId(), record.getUuid(), record.getStartTime(), record.getDuration()));
        }
        ApiRequests.submitReadTime(list, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                for (CourseRecordVo record : stored) {
                    OrmDbManager.getInstance().delete(CourseRecordVo.class, "id = ?", new String[]{String.valueOf(record.getId())});
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorString) {
                if (callback != null) {
                    callback.onError(errorCode, errorString);
                }
            }
        });
    }

    /**
     * Reports the course study time of this sign-in (milliseconds) through the app's behaviour
     * log, which is uploaded with the other behaviour records.
     */
    public static void uploadDuration(long millis) {
        OrmDbManager.addBehavior(new Behavior("课程学习时长", String.valueOf(millis)));
    }

    /**
     * Stores the time tracked on pages so far (finished stretches) as course time records, which
     * the next syncRecords sends; the stored time is taken off the totals.
     */
    public static synchronized void syncPending() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> entry : totals.entrySet()) {
            String key = entry.getKey();
            String courseId = key.substring(0, key.lastIndexOf('_'));
            long duration = entry.getValue();
            if (duration > 0) {
                OrmDbManager.getInstance().save(new CourseRecordVo(courseId, null, now - duration, duration));
            }
        }
        totals.clear();
    }

    /** open time records of course resources, by course id and resource id */
    public static final Map<String, TimeRecord> records = new HashMap<>();

    public static synchronized TimeRecord findRecord(String courseId, long resourceId) {
        return records.get(key(courseId, resourceId));
    }

    /**
     * Opens a time record for the resource from now; an open record of the same resource is
     * replaced.
     */
    public static synchronized void insertRecord(String courseId, String uuid, long resourceId, long parentResourceId) {
        records.put(key(courseId, resourceId), new TimeRecord(courseId, uuid, resourceId, parentResourceId, System.currentTimeMillis()));
    }

    /** Opens a time record for the resource unless one is already open. */
    public static synchronized void startRecord(String courseId, long resourceId) {
        if (findRecord(courseId, resourceId) == null) {
            insertRecord(courseId, null, resourceId, 0L);
        }
    }

    public static synchronized void deleteRecord(String courseId, long resourceId) {
        records.remove(key(courseId, resourceId));
    }

    public static class TimeRecord {
        public final String courseId;
        public final String uuid;
        public final long resourceId;
        public final long parentResourceId;
        /** System.currentTimeMillis when the record was opened */
        public final long startTime;

        public TimeRecord(String courseId, String uuid, long resourceId, long parentResourceId, long startTime) {
            this.courseId = courseId;
            this.uuid = uuid;
            this.resourceId = resourceId;
            this.parentResourceId = parentResourceId;
            this.startTime = startTime;
        }
    }
}
