/*
 * Registers the page's requested JS API list. It sends the page URL and config parameters to the
 * config server and, on a successful reply, checks the returned signature locally before granting
 * the list. call builds the request body and returns a hang-up result. The HTTP callback later
 * delivers either an UPDATE_API_LIST result carrying jsApiList or a failure. onResume separately
 * reports a plain success whenever the task resumes.
 */
package com.pingan.course.module.openplatform.task.platform;

import android.os.Bundle;

import app.callback.HttpPacketCallback;
import app.callback.EmptyHolder;
import app.crypto.Md5Utils;

import com.google.gson.reflect.TypeToken;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.common.ZNConstants;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.http.ZNConfigHttpClient;
import com.pingan.course.module.openplatform.task.DoLastActionType;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ZNConfigTask extends ZNTask {

    private static final String KEYSTORE = "YOUR_SIGN_KEY";

    @RequestField
    private String corpId;

    @RequestField
    private String[] jsApiList;

    @RequestField
    private String nonceStr;

    @RequestField
    private String signature;

    @RequestField
    private int timeStamp;

    @RequestField
    private String agentId;

    /**
     * Set in call before the request is sent and read again in onHttpFinish, so the MD5 check uses
     * exactly the URL that was sent.
     */
    private String url;

    public ZNConfigTask(String taskId, IZNWebView webView, ArrayList<String> zzPluginArray) {
        super(taskId, webView, zzPluginArray);
    }

    private boolean isZZ() {
        return "zn4BB57644E5F42934E054000B5DE0B7FC".equalsIgnoreCase(corpId);
    }

    @Override
    public void onResume(Bundle data) {
        super.onResume(data);
        onResult(createSuccessResult());
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // For one specific corpId the query string is stripped: the regex removes the first '?'
        // and everything after it, so "page/x?a=1&b=2" becomes "page/x". Other corps send the full
        // URL.
        this.url = isZZ() ? getWebView().getPageUrl().replaceAll("\\?.*", "") : getWebView().getPageUrl();

        // signature and agentId are not put in the body; signature is used only in the local MD5
        // check.
        ZNConfigHttpClient.ConfigRequestModel body = new ZNConfigHttpClient.ConfigRequestModel();
         body.setUrl(url);
         body.setCorpId(corpId);
         body.setJsApiList(jsApiList);
         body.setNonceStr(nonceStr);
         body.setTimeStamp(timeStamp);

        new ZNConfigHttpClient().request(new HttpPacketCallback() {

            @Override
            public void onHttpError(int code, EmptyHolder error) {
                onResult(createFailureResult(new FailureResponse(code, "Config request failed")));
            }

            @Override
            public void onHttpFinish(BaseReceivePacket packet) {
                ZNConfigHttpClient.ConfigResponseModel response = getGson().fromJson(packet.getResult(), new TypeToken<ZNConfigHttpClient.ConfigResponseModel>() {}.getType());
                TaskResult taskResult;
                if (response.isSuccess()) {
                    String sign_encrypt = response.getSign_encrypt();
                    // The expected value is the MD5 of url, signature and KEYSTORE concatenated
                    // with no separators. It is compared case-insensitively with sign_encrypt from
                    // the server, and a mismatch fails with code 1000.
                    if (Md5Utils.md5(String.format("%s%s%s", url, signature, KEYSTORE)).equalsIgnoreCase(sign_encrypt)) {
                        taskResult = createResult(DoLastActionType.UPDATE_API_LIST);
                        taskResult.getExtraData().putStringArray(ZNConstants.ZNTaskKey.API_ARRAY, jsApiList);
                    } else {
                        taskResult = createFailureResult(new FailureResponse(1000, "MD5 check failed"));
                    }
                    onResult(taskResult);
                } else {
                    onResult(createFailureResult(new FailureResponse(1000, "Config request failed")));
                }
            }
        }, getGson().toJson(body));

        return createHangUpResult();
    }
}
