/*
 * Asks the hosting component to intercept the back press for this web page: call answers with a
 * result marked INTERCEPT_BACK_PRESSED that carries the page's current URL, and onResume later
 * reports plain success to the page once the task resumes.
 */
package com.pingan.course.module.openplatform.task.navigation;

import android.os.Bundle;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.common.ZNConstants;
import com.pingan.course.module.openplatform.task.DoLastActionType;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 拦截返回Task
 */

public class SetNavigationJSBackTask extends ZNTask {
    public SetNavigationJSBackTask(String hybridId, IZNWebView hybridView, ArrayList<String> functionArgList) {
        super(hybridId, hybridView, functionArgList);
    }

    @Override
    public void onResume(Bundle data) {
        super.onResume(data);
        onResult(createSuccessResult());
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // The URL is read when call runs, so it names the page that was loaded when the request
        // arrived.
        TaskResult result = createResult(DoLastActionType.INTERCEPT_BACK_PRESSED);
        result.getExtraData().putString(ZNConstants.ZNTaskKey.PAGE_URL, getWebView().getPageUrl());
        return result;
    }
}
