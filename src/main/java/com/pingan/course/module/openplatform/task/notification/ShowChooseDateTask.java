/*
 * Lets the page pick a date: format and defaultDate go to the notification adapter's picker, call
 * returns a hang-up result, and the picker's listener fills date and state before sending success
 * through onResult. A cancelled pick is still reported as success, with state 0 instead of 1.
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
 * Description：showChooseDate的Task
 */
public class ShowChooseDateTask extends ZNTask {
    private static final int CONFIRM = 1;
    private static final int CANCEL = 0;

    @RequestField
    private String format;
    @RequestField
    private String defaultDate;

    @ResponseField
    private String date;
    @ResponseField
    private int state;

    public ShowChooseDateTask(String hybridId, IZNWebView hybridView, ArrayList<String> functionArgList) {
        super(hybridId, hybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        getNotificationAdapter().showChooseData(format, defaultDate, new INotification.OnDateChooseListener() {
            @Override
            public void OnChoose(String date, boolean isSure) {
                // The listener's parameter is also named date, so the field needs the
                // ShowChooseDateTask.this prefix; without it the assignment would only change the
                // parameter.
                ShowChooseDateTask.this.date = date;
                ShowChooseDateTask.this.state = isSure ? CONFIRM : CANCEL;
                onResult(createSuccessResult());
            }
        });

        return createHangUpResult();
    }
}
