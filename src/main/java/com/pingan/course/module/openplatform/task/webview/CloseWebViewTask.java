/*
 * Asks the host handler adapter to finish the host, then returns success immediately; no request
 * fields are read, and CloseAllWebViewTask runs the same two calls.
 */
package com.pingan.course.module.openplatform.task.webview;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class CloseWebViewTask extends ZNTask {

    public CloseWebViewTask(String method, IZNWebView webView, ArrayList<String> callBacks) {
        super(method, webView, callBacks);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        getHostHandlerAdapter().finishHost();
        return createSuccessResult();
    }
}
