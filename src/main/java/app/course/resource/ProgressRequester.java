/*
 * Sends a finish request for a resource record and reports the outcome through an optional
 * callback.
 */
package app.course.resource;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.EventPoster;

public class ProgressRequester {

    /**
     * The response body and count are ignored; only success or failure reaches the caller.
     */
    public static void requestProgress(long examId, long classId, long recordId, final ProgressCallback callback) {
        ApiRequests.markResFinish(examId, classId, recordId, new PagedJsonCallback() {
            @Override
            public void onListResult(String jsonStr, int totalCount, String message) {
                if (callback != null)
                    callback.onSuccess();
                // The mode-switch event is posted after every successful response, even with no
                // callback. It is not posted on error.
                EventPoster.postSwitchToDefaultMode();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                if (callback != null)
                    callback.onError(strMsg);
            }
        });
    }

    public static abstract class ProgressCallback {
        public abstract void onSuccess();

        public abstract void onError(String message);
    }

}
