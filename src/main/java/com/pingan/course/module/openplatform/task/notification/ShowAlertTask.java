/*
 * Shows an alert with a title, message and one button, and holds the page's answer until the
 * button is clicked: call returns a hang-up result, and the click listener sends success through
 * onResult.
 */
package com.pingan.course.module.openplatform.task.notification;

import android.view.View;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * Description：弹出提示框
 */
public class ShowAlertTask extends ZNTask {
    @RequestField
    private String title;
    @RequestField
    private String message;
    @RequestField
    private String buttonName;

    public ShowAlertTask(String hybridId, IZNWebView iHybridView, ArrayList<String> functionArgList) {
        super(hybridId, iHybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // No response field is set, so the only thing the page learns is that the button was
        // pressed.
        getNotificationAdapter().showAlert(title, message, buttonName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResult(createSuccessResult());
            }
        });
        return createHangUpResult();
    }
}
