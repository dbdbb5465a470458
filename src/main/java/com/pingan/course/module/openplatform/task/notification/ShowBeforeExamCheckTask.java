/*
 * Handles the pre-exam check request by answering success at once; call shows no UI and returns
 * success straight away, whatever the request holds.
 */
package com.pingan.course.module.openplatform.task.notification;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * Description：showBeforeExamNameAutCheck的Task
 */
public class ShowBeforeExamCheckTask extends ZNTask {

    @RequestField
    private String isRealNameVerify;

    public ShowBeforeExamCheckTask(String hybridId, IZNWebView iHybridView, ArrayList<String> functionArgList) {
        super(hybridId, iHybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        return createSuccessResult();
    }
}
