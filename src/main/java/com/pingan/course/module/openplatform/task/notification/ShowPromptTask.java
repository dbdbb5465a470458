/*
 * Asks the user for a line of text: title, hint and button labels go to the adapter's prompt, call
 * returns a hang-up result, and the listener stores the entered text and the button choice before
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
 * Description：showPrompt的Task
 */
public class ShowPromptTask extends ZNTask {
    /**
     * Written to state; the values match ShowConfirmTask and ShowChooseDateTask, so the page reads
     * all three the same way.
     */
    private static final int CONFIRM = 1;
    private static final int CANCEL = 0;

    @RequestField
    private String title;
    @RequestField
    private String hint;
    @RequestField
    private String confirmBtnName;
    @RequestField
    private String cancelBtnName;

    @ResponseField
    private String text;
    @ResponseField
    private int state;

    public ShowPromptTask(String hybridId, IZNWebView iHybridView, ArrayList<String> functionArgList) {
        super(hybridId, iHybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        getNotificationAdapter().showPrompt(title, hint, confirmBtnName, cancelBtnName, new INotification.OnPromptClickListener() {
            @Override
            public void OnClick(String content, boolean isConfirm) {
                // text is stored whichever button was pressed, so on cancel the page still
                // receives whatever was typed, with state 0 rather than 1.
                text = content;
                state = isConfirm ? CONFIRM : CANCEL;
                onResult(createSuccessResult());
            }
        });
        return createHangUpResult();
    }
}
