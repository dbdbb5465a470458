package com.pingan.course.module.openplatform.http;

import android.os.Handler;
import android.os.Looper;

import app.callback.HttpPacketCallback;
import app.callback.EmptyHolder;
import app.util.log.Logger;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.http.core.HttpCore;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 开放平台 JS-API 配置校验(znConfig): 把页面地址、corpId、要用的 API 列表等发给开放平台, 取回签名。
 * 结果在主线程交给回调: 成功时 BaseReceivePacket.result 为应答 JSON(ConfigResponseModel)。
 */
public class ZNConfigHttpClient {

    private static final String TAG = "ZNConfigHttpClient";
    private static final String PATH = "/api/jsapi/config";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void request(final HttpPacketCallback callback, String body) {
        String url = HttpCore.getInstance().getHost(HttpCore.HostType.SERVER_OPEN_PLANT_FORM) + PATH;
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        HttpCore.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, "config request failed: " + e.getMessage());
                deliverError(callback, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    deliverError(callback, response.code());
                    return;
                }
                final BaseReceivePacket packet = new BaseReceivePacket();
                packet.result = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHttpFinish(packet);
                    }
                });
            }
        });
    }

    private void deliverError(final HttpPacketCallback callback, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onHttpError(code, new EmptyHolder());
            }
        });
    }

    public static class ConfigRequestModel {
        private String url;
        private String corpId;
        private String[] jsApiList;
        private String nonceStr;
        private int timeStamp;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public void setJsApiList(String[] jsApiList) {
            this.jsApiList = jsApiList;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setTimeStamp(int timeStamp) {
            this.timeStamp = timeStamp;
        }
    }

    public static class ConfigResponseModel {
        private boolean success;
        private String sign_encrypt;

        public boolean isSuccess() {
            return success;
        }

        public String getSign_encrypt() {
            return sign_encrypt;
        }
    }
}
