package app.shared.common.module.activity.navigation;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.net.callback.ResponseCallback;

/**
 * 从活动进入的课程学完后，向活动报告这一环节已完成。
 */
public class ActivityProgressReporter {

    /**
     * @param objId      课程（进入对象）id
     * @param activityId 活动 id
     * @param objType    进入对象类型
     * @param resultId   活动结果 id，没有时为空串
     * @param finished   是否已完成
     * @param callback   可以为 null
     */
    public static void report(String objId, String activityId, String objType, String resultId, boolean finished, ResponseCallback callback) {
        ApiRequests.reportEnterActivity(objType, objId, activityId, resultId, finished,
                callback != null ? callback : new PagedJsonCallback() {
                    @Override
                    public void onListResult(String result, int size, String message) {
                    }

                    @Override
                    public void onError(int errorCode, String errorString) {
                    }
                });
    }
}
