package app.shared.common.module.task.item;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.net.callback.ResponseCallback;
import app.util2.EventPoster;

/**
 * 任务环节：环节内容（课程）学完后把这一环节标为完成。
 */
public class TaskItemUtils {

    /**
     * @param taskPlanId 任务计划 id
     * @param taskItemId 任务环节 id
     * @param objId      环节里的对象 id，没有时为 0
     * @param callback   可以为 null
     */
    public static void finishItem(final long taskPlanId, long taskItemId, long objId, final ResponseCallback callback) {
        ApiRequests.submitTaskItem(String.valueOf(taskItemId), String.valueOf(taskPlanId), objId > 0 ? String.valueOf(objId) : "",
                callback != null ? callback : new PagedJsonCallback() {
                    @Override
                    public void onListResult(String result, int size, String message) {
                        EventPoster.postLongRefresh(taskPlanId);
                    }

                    @Override
                    public void onError(int errorCode, String errorString) {
                    }
                });
    }
}
