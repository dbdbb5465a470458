package app.shared.core.module.learn.helper;

import app.net.callback.ResponseCallback;
import app.shared.common.module.activity.navigation.ActivityProgressReporter;

/**
 * 学习任务环节：课程作为某个活动/任务的环节学完时，提交完成状态。
 */
public class StudyTaskHelper {

    public static void submit(String objId, String activityId, String objType, String resultId, boolean finished, ResponseCallback callback) {
        ActivityProgressReporter.report(objId, activityId, objType, resultId, finished, callback);
    }
}
