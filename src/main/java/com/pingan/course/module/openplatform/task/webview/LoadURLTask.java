/*
 * Loads a URL either in the current web view or, when isNewWindow is 1, in a new window opened by
 * the host handler adapter. For a new window the task passes itself as the CallBack, so a later
 * onBack runs the page's functionName callback in this web view. Success is returned as soon as
 * the load is handed off.
 */
package com.pingan.course.module.openplatform.task.webview;

import android.text.TextUtils;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.CallBack;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 加载URL
 */
public class LoadURLTask extends ZNTask implements CallBack{

    private static final int TRUE = 1;

    @RequestField
    private String url;
    @RequestField
    private String functionName;//在新窗口打开时，此时需要返回函数时调用
    @RequestField
    private int isNewWindow;

    public LoadURLTask(String method, IZNWebView webView, ArrayList<String> callBacks) {
        super(method, webView, callBacks);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // Only 1 opens a new window; any other value loads in place, and a null web view just
        // skips the load while still reporting success.
        if (isNewWindow == TRUE) {
            getHostHandlerAdapter().newWindow(url, this);
        } else {
            if (null != getWebView()) {
                getWebView().loadUrl(url);
            }
        }
        return createSuccessResult();
    }

    @Override
    public void onBack() {
        // Nothing runs when the web view is gone or no functionName was sent.
        if (getWebView() != null) {
            if (!TextUtils.isEmpty(functionName)) {
                getWebView().loadUrl(createJsCbResult(functionName));
            }
        }
    }
}
