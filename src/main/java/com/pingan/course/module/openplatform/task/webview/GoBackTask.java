/*
 * Moves the current web view back one step in its history and reports success at once;
 * getWebView() is used without a null check, so a web view must be attached when call() runs.
 */
package com.pingan.course.module.openplatform.task.webview;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * @see ReloadTask
 */
public class GoBackTask extends ZNTask {

    public GoBackTask(String method, IZNWebView webView, ArrayList<String> callBacks) {
        super(method, webView, callBacks);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        getWebView().goBack();
        return createSuccessResult();
    }
}
