/*
 * Handles the voiceprint flow for a VoiceAuthView: fetching the text the user must read and
 * uploading each recorded sample. The text fetch goes through the signed VoiceAuthApi with the
 * same credential and MD5 signing scheme as the other presenters, and the reply is optionally
 * AES-decrypted and parsed into a VoiceAuthTextBean. The upload skips the API factory. It builds a
 * multipart OkHttp request by hand and sends it on a client that attachView creates, so attachView
 * must run before registerVoiceAuth. Both paths report success or failure through view callbacks.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.httpapi.ResponseTransformer;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.VoiceAuthApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.VoiceAuthTextBean;
import com.iflytek.aitrs.sdk.request.interfaces.VoiceAuthView;
import com.iflytek.aitrs.sdk.utils.AESUtils;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VoiceAuthPreseter extends BasePresenter<VoiceAuthView> {
    public static final String TAG = "VoiceAuthPreseter";
    /**
     * Used, in seconds, for the connect, read and write timeouts of the upload client.
     */
    private static final int TIME_OUT = 30;

    private VoiceAuthApi api;

    /**
     * Generic binary content type for the uploaded audio file part.
     */
    private MediaType FileType = MediaType.parse("application/octet-stream");

    private OkHttpClient okHttpClient;

    /**
     * Builds the upload client every time a view attaches, with 30-second timeouts and redirects
     * followed; registerVoiceAuth relies on this field being set.
     */
    @Override
    public void attachView(VoiceAuthView view) {
        super.attachView(view);

        OkHttpClient.Builder customBuilder = new OkHttpClient.Builder();
        okHttpClient = customBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }

    /**
     * Requests the training text from "voice/getTrainText"; unlike the search calls it sends only
     * the signed header fields, not the duplicated channel and userId.
     */
    public void getVoiceAuthTxt() {
        try {

            api = ApiFactory.getFactory().create("USER_IP", VoiceAuthApi.class);

            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appid = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");

            String timestamp = String.valueOf(System.currentTimeMillis());
            String method = "voice/getTrainText";
            String channel = "1";
            String signature = "";
            try {
                signature = Md5Util.encode(Md5Util.encode(appid + timestamp + channel + secret).toUpperCase() + method).toUpperCase();

            } catch (Exception e) {

            }

            api.getVoiceAuthTxt(appid, timestamp, signature, Integer.parseInt(channel), userId,
                    method, token)
                    .compose(new ResponseTransformer<>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Observer<BaseData<Object>>() {
                        // Disposal is handled by the DESTROY lifecycle binding, so the Disposable
                        // is not kept.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every stream error reaches the view as a null message, so the view
                            // must supply its own text.
                            Log.d(TAG, "--onError e=" + e.getMessage());
                            if (view != null) {
                                view.getVoiceAuthTxtFailed(null);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(BaseData<Object> baseData) {

                            // Code 0 is decoded in the same two ways as the search presenter:
                            // AES-decrypt when is_secret_data is 1, otherwise re-serialize the
                            // parsed value.
                            if (baseData.code == 0) {
                                String result = "";
                                int serectState = SharePrefsUtils.getValue("is_secret_data", 2);
                                if (serectState == 1) {
                                    String json = AESUtils.aesDecrypt((String) baseData.value, "YOUR_AES_KEY_16B");
                                    result = json;
                                } else {
                                    String json = new Gson().toJson(baseData.value);
                                    result = json;
                                }
                                VoiceAuthTextBean bean = new Gson().fromJson(result, VoiceAuthTextBean.class);
                                if (view != null) {
                                    view.getVoiceAuthTxtSuccess(bean);
                                }
                            } else {
                                if (view != null) {
                                    view.getVoiceAuthTxtFailed(baseData.message);
                                }
                            }

                        }
                    });

        } catch (Exception e) {
            // Synchronous setup failures report a null message, like stream errors.
            if (view == null) {
                return;
            }
            view.getVoiceAuthTxtFailed(null);
        }
    }

    /**
     * 注册声纹
     *
     * @param sessionId
     * @param voiceIndex
     * @param filePath
     */
    public void registerVoiceAuth(String sessionId, int voiceIndex, String filePath) {
        // Uploads one recorded sample, identified by sessionId and voiceIndex, to
        // "voice/uploadVoice" and reports the parsed BaseData or an error code to the view.
        try {

            // The base URL comes from the stored "USER_IP" preference, with a built-in default
            // when it is absent; the endpoint path is appended to it, so it must end with a slash.
            String USER_IP = SharePrefsUtils.getValue("USER_IP", "https://aitrs.example/aitrs/");
            File file = new File(filePath);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            // The full filePath is sent as the part's filename, and the file contents are read
            // from disk when the request body is written.
            builder.addFormDataPart("file", filePath, RequestBody.create(FileType, file));
            builder.addFormDataPart("sessionId", sessionId);
            builder.addFormDataPart("voiceIndex", String.valueOf(voiceIndex));

            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appid = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");

            String timestamp = String.valueOf(System.currentTimeMillis());
            String method = "voice/uploadVoice";
            String channel = "1";
            String signature = "";
            try {
                // Uses the same double-MD5 signature as the Retrofit calls, so the server can
                // check both kinds of request the same way.
                signature = Md5Util.encode(Md5Util.encode(appid + timestamp + channel + secret).toUpperCase() + method).toUpperCase();

            } catch (Exception e) {

            }

            Log.v(TAG, "signature = " + signature);

            // The signing values travel as HTTP headers here, because this request is built by
            // hand instead of through a Retrofit interface.
            Request request = new Request.Builder().addHeader("channel", "1")
                    .addHeader("userId", userId)
                    .addHeader("timestamp", timestamp)
                    .addHeader("method", method)
                    .addHeader("appId", appid)
                    .addHeader("signature", signature)
                    .addHeader("channel", String.valueOf(1))
                    .addHeader("token", token)
                    .addHeader("Content-Type", "multipart/form-data; boundary=xxxxxxx")
                    .url(USER_IP + "voice/uploadVoice")
                    .post(builder.build())
                    .build();

            // enqueue runs the request asynchronously, and its callbacks run on an OkHttp worker
            // thread, not the main thread. If attachView never ran, okHttpClient is null and the
            // outer catch reports the failure.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Log.v(TAG, "----uploadFile onFailure = " + e.getMessage());
                    if (view != null) {
                        // Transport failures such as timeouts or no connection use code -1 and an
                        // empty message.
                        view.voiceAuthRegisterFailed(-1, "");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so the string is kept for both logging and
                    // parsing.
                    String result = response.body().string();
                    Log.v(TAG, "----uploadFile onResponse = " + result);

                    if (view == null) {
                        return;
                    }

                    // An empty body counts as a failure with code -1 and a null message, the same
                    // as a body that cannot be parsed.
                    if (result.isEmpty()) {
                        view.voiceAuthRegisterFailed(-1, null);
                    } else {
                        try {
                            // A non-zero server code is passed on together with its message, so
                            // the view can tell server rejections apart from local -1 failures.
                            BaseData bean =  new Gson().fromJson(result, BaseData.class);

                            if (bean.code == 0) {
                                view.voiceAuthRegisterSuccess(bean);
                            } else {
                                view.voiceAuthRegisterFailed(bean.code, bean.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.voiceAuthRegisterFailed(-1, null);
                        }
                    }
                }
            });

        } catch (Exception e) {

            // Synchronous errors while building the request, such as the missing client, give -1
            // and a fixed failure message.
            if (view == null) {
                return;
            }
            view.voiceAuthRegisterFailed(-1, "声纹注册失败");
        }
    }

}
