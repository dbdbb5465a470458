/*
 * Forwards a call from the web page to another registered function, named by the request's name
 * field. call returns an EXECUTE_TASK result carrying that name and the raw request JSON, which
 * pauses this task. The manager then starts the named function and resumes this task with a flag
 * saying whether it started, and onResume turns a false flag into failure code 1048.
 */
package com.pingan.course.module.openplatform.task.business;

import android.os.Bundle;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.common.ZNConstants;
import com.pingan.course.module.openplatform.common.ZNErrorCode;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.DoLastActionType;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 调用原生功能
 *
 */
public class ToNativeTask extends ZNTask {

    @RequestField
    private String name;

    @RequestField
    private String param;

    @ResponseField
    private String data;

    public ToNativeTask(String uuid, IZNWebView nativeWebView, ArrayList<String> requestParams) {
        super(uuid, nativeWebView, requestParams);
    }

    @Override
    public void onResume(Bundle bundle) {
        super.onResume(bundle);

        // Only a start failure produces a result here; when the flag is true this task sends
        // nothing further from onResume.
        boolean executeTaskResult = bundle
                .getBoolean(ZNConstants.ZNTaskKey.TASK_EXECUTE_RESULT);
        if (!executeTaskResult) {
            onResult(createFailureResult(new FailureResponse(1048, ZNErrorCode.getMessage(1048))));
        }
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        TaskResult result = createResult(DoLastActionType.EXECUTE_TASK);
        result.getExtraData().putString(ZNConstants.ZNTaskKey.FUNCTION_NAME, name);
        // The whole raw request JSON is passed on, so the target function parses the same payload
        // this task received.
        result.getExtraData().putString(ZNConstants.ZNTaskKey.JSON_RAW_DATA, getRawJsonData());
        return result;
    }

}
