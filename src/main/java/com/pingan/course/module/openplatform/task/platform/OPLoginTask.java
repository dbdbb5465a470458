/*
 * Handles a login request from the web page by returning a hang-up result at once, so the task
 * produces no outcome of its own here. Any later result has to be delivered through onResult by
 * other code. call reads no request field and sets no response field.
 */
package com.pingan.course.module.openplatform.task.platform;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class OPLoginTask extends ZNTask {


    private static final int ERROR_CODE_LOGOUT = 100005;

    @RequestField
    private String corpId;

    @ResponseField
    private String code;



    public OPLoginTask(String taskId, IZNWebView webView, ArrayList<String> zzPluginArray){
        super(taskId, webView, zzPluginArray);
    }


    @TaskMethod
    @Override
    public TaskResult call() throws Exception {

        return createHangUpResult();
    }


}
