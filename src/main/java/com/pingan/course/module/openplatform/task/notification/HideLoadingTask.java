/*
 * Dismisses the loading indicator through the notification adapter and reports success
 * immediately, without waiting for it to disappear; it is the counterpart of ShowLoadingTask.
 */
package com.pingan.course.module.openplatform.task.notification;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * Description：hideLoading的Task
 */
public class HideLoadingTask extends ZNTask {
    public HideLoadingTask(String hybridId, IZNWebView iHybridView, ArrayList<String> functionArgList) {
        super(hybridId, iHybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        getNotificationAdapter().dismissLoading();
        return createSuccessResult();
    }
}
