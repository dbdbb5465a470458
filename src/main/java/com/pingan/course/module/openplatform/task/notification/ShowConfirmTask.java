/*
 * Shows a confirm dialog with a title, message and two button labels, and defers the answer: call
 * returns a hang-up result, and the listener records which button was pressed in state before
 * sending success through onResult.
 */
package com.pingan.course.module.openplatform.task.notification;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.INotification;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * Description：showConfirm的Task
 */
public class ShowConfirmTask extends ZNTask {
    private static final int CONFIRM = 1;
    private static final int CANCEL = 0;

    @RequestField
    private String title;
    @RequestField
    private String message;
    @RequestField
    private String confirmBtnName;
    @RequestField
    private String cancelBtnName;

    /**
     * Written only in the listener, right before onResult, so the response carries the button just
     * pressed.
     */
    @ResponseField
    private int state;

    public ShowConfirmTask(String hybridId, IZNWebView iHybridView, ArrayList<String> functionArgList) {
        super(hybridId, iHybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        getNotificationAdapter().showConfirm(title, message, confirmBtnName, cancelBtnName, new INotification.OnConfirmClickListener() {
            @Override
            public void onClick(boolean isConfirm) {
                // Both buttons end in a success result; the page must read state, 1 for confirm
                // and 0 for cancel, to tell them apart.
                state = isConfirm ? CONFIRM : CANCEL;
                onResult(createSuccessResult());
            }
        });
        return createHangUpResult();
    }
}
