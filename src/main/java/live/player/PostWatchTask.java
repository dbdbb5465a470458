/*
 * Runnable armed by LiveWatchTimeTracker.armDelayedPost. When it runs it looks up its key's record
 * and does nothing if the record has been removed. Otherwise it raises the sequence number and
 * sends the report with a PostWatchCallback, which decides whether another report is scheduled.
 */
package live.player;

import com.sylefen.saas_reconfiguration.modules.live.bean.WatchingLiveHBEventPVo;

import app.api.request.ApiRequests;
import app.util.log2.Logger;

public class PostWatchTask implements Runnable {

    public final String watchKey;

    public PostWatchTask(String watchKey) {
        this.watchKey = watchKey;
    }

    @Override
    public void run() {
        WatchingLiveHBEventPVo watchLive = LiveWatchTimeTracker.getWatchRecord(watchKey);
        if (watchLive == null) {
            // watchRecords中不存在
            return;
        }
        watchLive.setSeqNo(watchLive.getSeqNo() + 1);

        Logger.log("LiveWatchTime", "PostWatchTime(" + watchKey + "):" + watchLive.getNatureCumulativeDuration());
        ApiRequests.reportLiveWatch(watchLive, new PostWatchCallback(this));
    }
}
