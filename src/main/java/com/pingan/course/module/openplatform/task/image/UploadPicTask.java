/*
 * Uploads a local image chosen by the page and reports back its server URL. call() starts an
 * RxJava Observable whose subscribe body runs on an IO thread. That body checks the path, builds a
 * multipart POST from HttpDataSource's default parameters plus the image file, and sends it
 * synchronously with UploadHttpClient's OkHttp client. The outcome goes through a
 * ForwardingCallback to the inner UploadSuccessCallback, which emits the URL or an empty string.
 * The value is observed on the main thread, stored in url and turned into a success or failure
 * result via onResult. call() itself returns a hang-up result immediately.
 */
package com.pingan.course.module.openplatform.task.image;

import android.text.TextUtils;

import app.util.log.Logger;
import app.upload.task.ForwardingCallback;
import app.upload.task.ProgressRequestBody;
import app.upload.task.UploadHttpClient;
import app.upload.task.UploadLogger;
import app.upload.task.UploadSuccessCallback;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 上传图片 <br/>
 */
public class UploadPicTask extends ZNTask {

    /**
     * 上传图片本地路径
     */
    @RequestField
    private String localId;


    /**
     * 上传后的图片地址
     */
    @ResponseField
    private String url;

    public UploadPicTask(String zaSinglePageUrl, IZNWebView webView, ArrayList<String> args) {
        super(zaSinglePageUrl, webView, args);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                UploadLogger uploader = UploadLogger.Holder.INSTANCE;
                String localPath = localId;
                // The emitter is the only link back to the task: a URL is emitted on success and
                // an empty string on any failure. The consumer tells them apart by emptiness
                // alone.
                UploadSuccessCallback callback = new UploadSuccessCallback() {

                    @Override
                    public void onSuccess(Call call, Response response, JSONObject json) {
                    }

                    @Override
                    public void onSuccess(String busFailCode, int busCodeType, String url) {
                        super.onSuccess(busFailCode, busCodeType, url);
                        Logger.info(TAG, "upload pic success...");
                        e.onNext(url);
                    }


                    @Override
                    public void onFailure(Call call, IOException exception) {
                        Logger.info(TAG, "upload pic fail...");
                        e.onNext("");
                    }
                };
                // The endpoint is the SERVER_HOST config value with the image upload path
                // appended.
                String uploadUrl = EnvConfig.getConfig("SERVER_HOST").concat("/learn/app/clientapi/live/image/uploadImage.do");
                // A null or missing path goes straight to the inner callback's onFailure, skipping
                // the ForwardingCallback, so no request is sent.
                if (localPath == null) {
                    callback.onFailure(null, new FileNotFoundException());
                    return;
                }
                File file = new File(localPath);
                if (!file.exists()) {
                    callback.onFailure(null, new FileNotFoundException());
                    return;
                }
                UploadHttpClient httpClient = UploadHttpClient.Holder.INSTANCE;
                Map<String, String> defaultParam = HttpDataSource.getInstance().getDefaultParam();
                // Default parameters go in first and "image" is added after, so a default named
                // "image" would be replaced by the file.
                HashMap<String, Object> params = new HashMap<>();
                if (!ObjectUtils.isEmpty(defaultParam)) {
                    params.putAll(defaultParam);
                }
                params.put("image", file);
                ForwardingCallback forwardingCallback = new ForwardingCallback(uploader, callback);
                if (httpClient.client == null || TextUtils.isEmpty(uploadUrl)) {
                    return;
                }
                Logger.info(UploadHttpClient.tag, "url:" + uploadUrl);
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.MIXED);
                HashMap<String, String> stringParams = new HashMap<>();
                // String values are also copied to stringParams for the header map. Every non-file
                // value is sent as a text part via toString(). The File becomes a part named after
                // its key, with the file's own name and no media type; for example, key "image"
                // with filename "photo.jpg".
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value instanceof String) {
                        stringParams.put(key, (String) value);
                    }
                    if (!(value instanceof File)) {
                        builder.addFormDataPart(key, value.toString());
                        continue;
                    }
                    File filePart = (File) value;
                    builder.addFormDataPart(key, filePart.getName(), RequestBody.create(null, filePart));
                }
                MultipartBody body = builder.build();
                // The URL is set as the tag, then UploadHttpClient.tag is set; OkHttp keeps one
                // untyped tag, so the second call replaces the first.
                Request.Builder requestBuilder = new Request.Builder().url(uploadUrl).tag(uploadUrl)
                        .post(new ProgressRequestBody(body, forwardingCallback));
                requestBuilder.tag(UploadHttpClient.tag);
                // Headers are a header map built from the string parameters, a fixed Referer, and
                // the session id from HttpDataSource.
                Request request = requestBuilder.addHeader("headerMap",
                        HttpDataSource.getInstance().getHeaderMap(stringParams))
                        .addHeader("Referer", "https://www.course-portal.example")
                        .addHeader("sid", HttpDataSource.getInstance().getSID()).build();
                Call call = httpClient.client.newCall(request);
                try {
                    // execute() blocks until the server answers, which is why the body runs under
                    // subscribeOn(Schedulers.io()).
                    Response response = call.execute();
                    // A non-2xx status, a missing body, a body that isn't JSON and an IOException
                    // are each sent to forwardingCallback.onFailure with their own message.
                    if (!response.isSuccessful()) {
                        Logger.error(UploadHttpClient.tag, "upload failed to server");
                        forwardingCallback.onFailure(call, new IOException("upload failed to server:"));
                        return;
                    }
                    Logger.debug(UploadHttpClient.tag,
                            String.format("upload to\"%s\"%s", call.request().url(), " isSuccessful"));
                    if (response.body() == null) {
                        Logger.error(UploadHttpClient.tag, "response body == null");
                        forwardingCallback.onFailure(call, new IOException("response body == null"));
                        return;
                    }
                    String responseBody = response.body().string();
                    try {
                        // Only a body that parses as a JSON object counts as success; a plain-text
                        // body is reported as a parse failure.
                        forwardingCallback.onSuccess(call, response, new JSONObject(responseBody));
                    } catch (Exception parseException) {
                        Logger.error(UploadHttpClient.tag, "error parse to json ");
                        forwardingCallback.onFailure(call, new IOException("error parse to json "));
                    }
                } catch (IOException ioException) {
                    Logger.error(UploadHttpClient.tag, "upload failed to server:" + ioException.getMessage());
                    forwardingCallback.onFailure(call, new IOException("upload failed to server:" + ioException.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                UploadPicTask.this.url = url;
                // An empty or null url gives failure code 1 with the message "File not found!!",
                // whatever the real cause. Any other value stays in url for the success result.
                if (StringUtils.isEmpty(UploadPicTask.this.url)) {
                    onResult(createFailureResult(new FailureResponse(1, "File not found!!")));
                } else {
                    onResult(createSuccessResult());
                }
            }
        });
        // The hang-up result tells the caller that the real answer arrives later through onResult.
        return createHangUpResult();
    }

}
