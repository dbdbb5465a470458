/*
 * Handles the response to a scheduled watch-time report. On success it schedules the next report
 * only while the ticker is running, so the cycle ends after a pause or stop. On failure it
 * schedules the next report and resends once at once through postWatchTime, whose own response
 * triggers nothing further.
 */
package live.player;

import app.api.request.PagedJsonCallback;

public class PostWatchCallback extends PagedJsonCallback {

    private final PostWatchTask task;

    public PostWatchCallback(PostWatchTask task) {
        this.task = task;
    }

    @Override
    public void onListResult(String jsonData, int total, String errMsg) {

        if (LiveWatchTimeTracker.tickSubscription != null) {
            LiveWatchTimeTracker.armDelayedPost(task.watchKey);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LiveWatchTimeTracker.armDelayedPost(task.watchKey);
        // 再次请求
        LiveWatchTimeTracker.postWatchTime(task.watchKey);
    }
}
