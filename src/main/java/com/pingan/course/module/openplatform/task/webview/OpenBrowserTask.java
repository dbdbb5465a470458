/*
 * Hands the requested url to the host handler adapter's openBrowser and returns success
 * immediately, without waiting for the browser; the url is passed as received, with no check for
 * null or empty.
 */
package com.pingan.course.module.openplatform.task.webview;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 跳转到浏览器打开
 */
public class OpenBrowserTask extends ZNTask{

    @RequestField
    private String url;

    public OpenBrowserTask(String method, IZNWebView webView, ArrayList<String> callBacks) {
        super(method, webView, callBacks);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        getHostHandlerAdapter().openBrowser(url);
        return createSuccessResult();
    }
}
