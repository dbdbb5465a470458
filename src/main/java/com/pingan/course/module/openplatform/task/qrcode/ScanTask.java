/*
 * Opens the QR scanner for the page and reports the outcome asynchronously. call starts capture
 * through the QR code adapter and returns a hang-up result, and the callback later calls onResult.
 * A successful scan stores the decoded content in text before building the success result. Cancel
 * and missing permission map to error codes 1062 and 1061, with their messages from ZNErrorCode.
 */
package com.pingan.course.module.openplatform.task.qrcode;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.IQRCode;
import com.pingan.course.module.openplatform.common.ZNErrorCode;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ScanTask extends ZNTask {

    @RequestField
    private String type;

    @ResponseField
    private String text;

    public ScanTask(String taskId, IZNWebView webView, ArrayList<String> zzPluginArray) {
        super(taskId, webView, zzPluginArray);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        getQRCodeAdapter().goToCapture(new IQRCode.onCaptureCallBack() {
            @Override
            public void onCaptureSuccess(String content) {
                // text must be assigned before createSuccessResult so the scanned content is part
                // of that response.
                text = content;
                onResult(createSuccessResult());
            }

            @Override
            public void onCaptureCancel() {
                onResult(createFailureResult(new FailureResponse(1062, ZNErrorCode.getMessage(1062))));
            }

            @Override
            public void onCaptureNoPermission() {
                onResult(createFailureResult(new FailureResponse(1061, ZNErrorCode.getMessage(1061))));
            }
        });
        return createHangUpResult();
    }


}
