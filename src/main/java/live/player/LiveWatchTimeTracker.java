/*
 * Adds up watch time for each watch key in a static map and reports it to the server.
 * startTracking clears the timers, creates the record, starts a one-second ticker on the main
 * thread that adds 1000 ms to the current key's record, sends one report at once and arms a
 * delayed report one to two minutes later. PostWatchTask and PostWatchCallback arm the next report
 * after each one while the ticker is running. Pausing cancels the timers for the current key and
 * sends one report. Resuming restarts the ticker and the delayed report but sends nothing at once.
 * Stopping drops the record. All keys share one ticker and one pending post.
 */
package live.player;

import android.os.Handler;

import com.sylefen.saas_reconfiguration.modules.live.bean.LiveEntryResultVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.WatchingLiveHBEventPVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util.log2.Logger;
import app.util2.ViewUtils;
import app.session.OrgSession;
import app.session.UserSession;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 *  直播观看记录
 */
public class LiveWatchTimeTracker {

    public static Handler                                postHandler;
    public static Runnable                               postRunnable;
    /**
     * Keyed by the caller's liveWatchId; each record carries the running duration and a sequence
     * number raised on every report.
     */
    public static Map<String, WatchingLiveHBEventPVo>    watchRecords    = new HashMap<String, WatchingLiveHBEventPVo>();
    public static Disposable                             tickSubscription;
    /** 当前正在累计时长的记录key */
    public static String                                 currentWatchKey = "";

    /** start tracking */
    public static void startTracking(long liveId, LiveEntryResultVo inputParam, String liveWatchId) {

        Logger.log("LiveWatchTime", "start(" + liveWatchId + ")");

        // Stops any ticker or pending post from an earlier session before starting new ones.
        cancelAllTracking();

        // 统计累计进入直播间时间开始
        startTicking(liveId, inputParam, liveWatchId);

        // 辅助发起第一次上报
        postWatchTime(liveWatchId);

        // 准备下一次上报
        armDelayedPost(liveWatchId);
    }

    /** 当当前直播间没有关闭时，恢复观看时间统计、观看时间上报,必须先 track */
    public static void resumeTracking(String liveWatchId) {

        // Unknown keys are ignored, because resuming cannot create a record without the entry
        // result.
        if (!watchRecords.containsKey(liveWatchId)) {
            return;
        }

        // Already counting this key: restarting would only reset the delay of the pending report.
        if (currentWatchKey.equals(liveWatchId) && tickSubscription != null) {
            return;
        }
        Logger.log("LiveWatchTime", "pursue(" + liveWatchId + ")");

        cancelAllTracking();

        // 开始继续累计
        startTicking(0, null, liveWatchId);

        // 准备上报
        armDelayedPost(liveWatchId);
    }

    /** 暂停观看时间统计、观看时间上报,必须先 track */
    public static void pauseTracking(String liveWatchId) {

        if (!watchRecords.containsKey(liveWatchId)) {
            return;
        }

        Logger.log("LiveWatchTime", "pause(" + liveWatchId + ")");

        // Pausing a key that is not current leaves the current ticker running but still reports
        // the paused key once.
        if (currentWatchKey.equals(liveWatchId)) {
            cancelAllTracking();
        }

        // 暂停时补充一次上报
        postWatchTime(liveWatchId);
    }

    /** 结束观看时间统计、观看时间上报,必须先 track */
    public static void stopTracking(String liveWatchId) {

        if (!watchRecords.containsKey(liveWatchId)) {
            return;
        }

        Logger.log("LiveWatchTime", "stop(" + liveWatchId + ")");

        // 结束观看统计
        if (currentWatchKey.equals(liveWatchId)) {
            cancelAllTracking();
        }

        // 清除观看记录
        watchRecords.remove(liveWatchId);
    }

    public static WatchingLiveHBEventPVo getWatchRecord(String liveWatchId) {
        if (watchRecords.containsKey(liveWatchId)) {
            return watchRecords.get(liveWatchId);
        } else {
            return null;
        }
    }

    /**
     * Both timers are nulled as well as stopped; PostWatchCallback treats a null tickSubscription
     * as the sign not to schedule again.
     */
    public static void cancelAllTracking() {
        if (tickSubscription != null) {
            tickSubscription.dispose();
            tickSubscription = null;
        }
        if (postHandler != null && postRunnable != null) {
            postHandler.removeCallbacks(postRunnable);
            postHandler = null;
            postRunnable = null;
        }
    }

    public static void armDelayedPost(String liveWatchId) {

        if (postHandler != null && postRunnable != null) {
            postHandler.removeCallbacks(postRunnable);
            postHandler = null;
            postRunnable = null;
        }
        // The Handler posts to the calling thread's Looper.
        postHandler = new Handler();
        postRunnable = new PostWatchTask(liveWatchId);

        // The next report is due after a random delay of about one to two minutes.
        postHandler.postDelayed(postRunnable, ViewUtils.randomInt(60 * 1000, 2 * 60 * 1000));
    }

    public static void startTicking(long liveId, LiveEntryResultVo inputParam, String liveWatchId) {

        currentWatchKey = liveWatchId;

        // A record is created only when the key is new and an entry result is given; restarting an
        // existing key keeps its totals and sequence number.
        if (!watchRecords.containsKey(liveWatchId) && inputParam != null) {
            WatchingLiveHBEventPVo watchLive = new WatchingLiveHBEventPVo();
            watchLive.setOrgId(OrgSession.getCurrentOrgId());
            watchLive.setUserId(UserSession.getCurrentUserId());
            watchLive.setLiveId(liveId);
            watchLive.setLiveWatchId(String.valueOf(inputParam.getLiveWatchId()));
            watchLive.setSatDataSign(inputParam.getSatDataSign());
            watchLive.setSeqNo(0);
            watchLive.setNatureCumulativeDuration(0);
            watchLive.setEventTime(new DateTime().getMillis());

            watchRecords.put(currentWatchKey, watchLive);
        }

        // First tick after one second, then once a second, observed on the main thread. Example:
        // after 90 ticks the duration is 90000 ms.
        tickSubscription = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long timeStamp) throws Exception {
                WatchingLiveHBEventPVo watchLive = getWatchRecord(currentWatchKey);
                if (watchLive != null) {
                    watchLive.setNatureCumulativeDuration(watchLive.getNatureCumulativeDuration() + 1000);
                    watchLive.setEventTime(new DateTime().getMillis());
                    Logger.log("LiveWatchTime", "WatchTime(" + currentWatchKey + "):" + watchLive.getNatureCumulativeDuration());
                }
            }
        });
    }

    public static void postWatchTime(String liveWatchId) {

        WatchingLiveHBEventPVo watchLive = getWatchRecord(liveWatchId);
        if (watchLive == null) {
            // watchRecords中不存在
            return;
        }
        // The sequence number rises before each send, so the first report carries 1.
        watchLive.setSeqNo(watchLive.getSeqNo() + 1);

        Logger.log("LiveWatchTime", "PostWatchTime(" + liveWatchId + "):" + watchLive.getNatureCumulativeDuration());
        // Both response handlers are empty, so this report neither schedules a follow-up nor
        // retries.
        ApiRequests.reportLiveWatch(watchLive, new PagedJsonCallback() {
            @Override
            public void onListResult(String jsonData, int total, String errMsg) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }
}
