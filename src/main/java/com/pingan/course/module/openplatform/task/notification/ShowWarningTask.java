/*
 * Shows a warning message for the given timeout through the notification adapter and answers
 * success at once, without waiting for the warning to be dismissed.
 */
package com.pingan.course.module.openplatform.task.notification;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * Description：showWarning的Task
 */
public class ShowWarningTask extends ZNTask {

    @RequestField
    private String message;
    @RequestField
    private int timeout;

    public ShowWarningTask(String hybridId, IZNWebView iHybridView, ArrayList<String> functionArgList) {
        super(hybridId, iHybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // timeout is an int passed through unchanged, so its unit and what 0 means are left to the
        // adapter.
        getNotificationAdapter().showWarning(message, timeout);
        return createSuccessResult();
    }
}
