/*
 * Reports a live session's status on a repeating random timer. Each handler message first
 * schedules the next one and then sends a report through ApiRequests, unless stopCondition returns
 * false. Nothing is sent until schedule() is called; the first report comes after the first delay,
 * and cancelScheduled() ends the cycle.
 */
package live.player;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.api.request.ApiRequests;

import java.util.Random;

/**
 * 直播心跳
 */
public class LiveHeartbeat {

    public interface StopCondition {
        boolean shouldContinue();
    }

    public Handler handler;

    public long    liveId;
    public int     liveType;
    public long    startTime      = 0;
    // 下次HB距离本次HB的毫秒数
    public long    nextIntervalMs = 0;
    /** nullable */
    public StopCondition stopCondition;

    public LiveHeartbeat(long liveId, int liveType) {
        this(liveId, liveType, null);
    }

    /** stopCondition 可为空；为空或返回true时发送HB */
    @SuppressLint("HandlerLeak")
    public LiveHeartbeat(long liveId, int liveType, StopCondition stopCondition) {

        this.liveId = liveId;
        this.liveType = liveType;
        this.stopCondition = stopCondition;

        startTime = System.currentTimeMillis();

        // The no-argument Handler binds to the current thread's Looper, so the constructor must
        // run on a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The next beat is scheduled before the condition check, so a false condition
                // skips only this report and the cycle keeps going.
                LiveHeartbeat.this.schedule();
                // check condition
                boolean shouldContinue = LiveHeartbeat.this.stopCondition == null || LiveHeartbeat.this.stopCondition.shouldContinue();
                if (shouldContinue) {
                    sendHeartbeat();
                }
            }
        };
    }

    /** create heartbeat of type 1 */
    public static LiveHeartbeat create(long liveId) {
        return new LiveHeartbeat(liveId, 1);
    }

    /** schedule and send heartbeat every 12~15 minutes */
    public void schedule() {
        // Removing every pending message first keeps at most one beat queued.
        cancelScheduled();
        handler.sendEmptyMessageDelayed(1001, randomInterval());
    }

    public final long randomInterval() {
        // 落在 [12, 15) 分钟之间 (毫秒)
        nextIntervalMs = new Random().nextInt(20 * 9000) + 12 * 60 * 1000;
        return nextIntervalMs;
    }

    /** cancel heartbeat */
    public void cancelScheduled() {
        handler.removeCallbacksAndMessages(null);
    }

    /** send a heartbeat manually */
    public void sendHeartbeat() {
        ApiRequests.reportLiveStatus(liveId, liveType);
    }

}
