// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (xUtils is not served): file download only,
// handed on to OkHttp. Callbacks run on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(
                CLIENT.newCall(new Request.Builder().url(url).build()), target, callBack);
        handler.start();
        return handler;
    }
}
