/*
 * Shows the loading indicator through the notification adapter and reports success right away, so
 * the page keeps running while it is visible; HideLoadingTask dismisses it.
 */
package com.pingan.course.module.openplatform.task.notification;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * Description：loading Task
 */
public class ShowLoadingTask extends ZNTask {
    public ShowLoadingTask(String hybridId, IZNWebView iHybridView, ArrayList<String> functionArgList) {
        super(hybridId, iHybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        getNotificationAdapter().showLoading();
        return createSuccessResult();
    }
}
