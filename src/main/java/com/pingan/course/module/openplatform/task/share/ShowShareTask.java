/*
 * Forwards a web page's request to show the share panel to the share adapter's shareShow, passing
 * the channel type, link, image, title, description and hide flag as the raw strings received.
 * call() returns a hang-up result right away, and the adapter's callback later ends the request by
 * passing success, or failure with its code and message, to onResult. toString lets the logged
 * call line list every request field.
 */
package com.pingan.course.module.openplatform.task.share;

import app.util.log.Logger;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.IShare;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 显示分享窗口
 * @see IShare
 */
public class ShowShareTask extends ZNTask {

    @RequestField
    private String type;//标识分享渠道
    @RequestField
    private String imageUrl;//分享图片的地址
    @RequestField
    private String url;//分享网络地址
    @RequestField
    private String title;//分享标题
    @RequestField
    private String introduction;//分享的描述
    /**
     * Passed on as a string; no parsing or checking happens here.
     */
    @RequestField
    private String isHide;//是否隐藏

    public ShowShareTask(String method, IZNWebView webview, ArrayList<String> callBacks) {
        super(method, webview, callBacks);
    }

    @Override
    public String toString() {
        return "ShowShareTask{" +
                "type='" + type + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", isHide='" + isHide + '\'' +
                '}';
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        Logger.info(TAG, "ShowShareTask call:" + this);
        getShareAdapter().shareShow(type, url, imageUrl, title, introduction, isHide, new IShare.OnShareOptionCallBack() {
            @Override
            public void OnSuccess() {
                onResult(createSuccessResult());
            }

            @Override
            public void OnFailure(int errorCode, String errorMsg) {
                onResult(createFailureResult(new FailureResponse(errorCode,errorMsg)));
            }
        });
        // Returned before the panel finishes; the outcome is delivered later by the callback
        // above.
        return createHangUpResult();
    }
}
