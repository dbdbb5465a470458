/*
 * Returns the signed-in user's profile to a web page once the server accepts the caller's app
 * credentials. call checks that appId and appKey are present, starts an authorization request on
 * an IO thread and returns a hang-up result straight away. The subscriber then runs on the main
 * thread. It either reports a -1 failure, or it copies values from UserInfoManager and EnvConfig
 * into the @ResponseField fields and reports success through onResult. Those fields are assigned
 * before createSuccessResult is called.
 */
package com.pingan.course.module.openplatform.task.platform;

import android.text.TextUtils;

import app.util.log.Logger;
import app.user.UserInfoHolder;
import webauth.api.AppAuthValidateApi;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class UserInfoTask extends ZNTask {

    /**
     * Both credentials are checked for emptiness in call and then passed to AppAuthValidateApi.
     */
    @RequestField
    private String appId;

    @RequestField
    private String appKey;


    /**
     * These response fields are written only in the success branch of onNext, so a failure result
     * carries none of the profile values set there.
     */
    @ResponseField
    private String userEmpId;

    @ResponseField
    private String userName;

    @ResponseField
    private String userAvatar;

    @ResponseField
    private String os;

    @ResponseField
    private String name;

    @ResponseField
    private String tel;

    @ResponseField
    private String serverHost;

    @ResponseField
    private String sid;

    @ResponseField
    private String version;

    @ResponseField
    private String isPAUser;

    @ResponseField
    private String umid;

    @ResponseField
    private String enterpriseId;

    @ResponseField
    private String companyName;

    @ResponseField
    private String sex;

    @ResponseField
    private String allPostName;

    @ResponseField
    private String allPostId;
    @ResponseField
    private String allFullPath;
    @ResponseField
    private String allFullPathCn;
    @ResponseField
    private String nationalId;


    public UserInfoTask(String taskId, IZNWebView webView, ArrayList<String> zzPluginArray){
        super(taskId, webView, zzPluginArray);
    }


    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank credential fails
        // synchronously and no network call is made.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return createFailureResult(new FailureResponse(-1, "appid=null 或者 appkey=null"));
        }

        // The same api object supplies the typed service, the validate endpoint URL on the
        // open-platform host and the request parameters.
        ZNApi api = new AppAuthValidateApi(appId, appKey);
        final AppAuthValidateApi.AuthValidateService mApi =
                (AppAuthValidateApi.AuthValidateService) api.createApi(AppAuthValidateApi.AuthValidateService.class);

        // Subscribing on the IO scheduler keeps the network call off the calling thread. Observing
        // on the main thread means onError and onNext, and so onResult, run there.
        mApi.validateAuth(
                api.getUrl(HttpCore.HostType.SERVER_OPEN_PLANT_FORM,"/api/appauth/validate"),
                api.getRequestMap())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ZNApiSubscriber<AppAuthValidateApi.AuthValidateResult>() {
                    @Override
                    public void onError(Throwable throwable) {
                        Logger.info(TAG, "H5ValidateApi error");
                        Logger.logThrowable(throwable);
                        // Every transport or server error collapses into the same -1 failure; the
                        // throwable is only logged.
                        onResult(createFailureResult(new FailureResponse(-1, "null")));
                    }

                    @Override
                    public void onNext(AppAuthValidateApi.AuthValidateResult entity) {
                        // Only a null entity is treated as rejection; the content of a non-null
                        // entity is not inspected, so any non-null reply leads to success.
                        if (entity == null) {
                            Logger.info(TAG,"h5ValidateCallBack entity == null");
                            onResult(createFailureResult(new FailureResponse(-1, "null")));
                        } else {
                            // Each value is read from UserInfoManager when the response arrives
                            // rather than when call ran.
                            userEmpId = UserInfoHolder.UserInfoManager.getUserInfo().getEmpId();
                            userName = UserInfoHolder.UserInfoManager.getUserInfo().getUserName();
                            userAvatar = UserInfoHolder.UserInfoManager.getUserInfo().getAvatar();
                            sid = UserInfoHolder.UserInfoManager.getUserInfo().getSid();
                            umid = UserInfoHolder.UserInfoManager.getUserInfo().getUmid();
                            // name and userName both come from getUserName, so they are always
                            // equal in a success result.
                            name = UserInfoHolder.UserInfoManager.getUserInfo().getUserName();
                            serverHost = EnvConfig.getConfig(HttpCore.HostType.SERVER_HOST.getTag());
                            enterpriseId = UserInfoHolder.UserInfoManager.getUserInfo().getEnterpriseId();
                            sex = UserInfoHolder.UserInfoManager.getUserInfo().getSex();
                            tel = UserInfoHolder.UserInfoManager.getUserInfo().getTel();

                            os = "33";
                            version = "5.0.4";

                            // isPAUser is "1" only when the user's org id equals this fixed
                            // literal, otherwise "0". Because the literal is the receiver of
                            // equals, a null org id also yields "0".
                            isPAUser = "0EA3756D964D21C3E054A0369F1934EC".equals(UserInfoHolder.UserInfoManager.getUserInfo().getOrgId())? "1" : "0";
                            companyName = UserInfoHolder.UserInfoManager.getUserInfo().getCompanyName();

                            TaskResult result = createSuccessResult();

                            onResult(result);
                        }
                    }
                });

        // Returned before the request completes; the real outcome arrives later through onResult
        // from the subscriber.
        return createHangUpResult();



    }


}
