/*
 * Tells the exam page whether the user may enter. call() sets the one @ResponseField flag,
 * isCanEnter, from FaceConstant.isFaceEnabled using the web view's context. It always returns a
 * success result, even when the flag is false, so the page must read the flag rather than the
 * result status.
 */
package com.pingan.course.module.openplatform.task.exam;

import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 开始考试，目前告知是否需要进行人脸识别
 */
public class BeginExamTask extends ZNTask {

    /**
     * 是否可以进入考试(无人脸时，不可以进入)
     */
    @ResponseField
    private boolean isCanEnter;

    public BeginExamTask(String zaSinglePageUrl, IZNWebView webView, ArrayList<String> args) {
        super(zaSinglePageUrl, webView, args);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        isCanEnter = FaceConstant.isFaceEnabled(getWebView().getContext());
        return createSuccessResult();
    }

}
