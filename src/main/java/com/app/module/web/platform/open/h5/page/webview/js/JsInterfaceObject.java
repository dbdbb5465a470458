package com.app.module.web.platform.open.h5.page.webview.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import app.util.log.Logger;

/**
 * 以 "android" 注入页面的原生对象: 页面加载完成后注入的脚本在页面内的视频、音频开始播放时调用
 * notifyVideoPlay / notifyAudioPlay, 记下页面正在播放的媒体。
 */
public class JsInterfaceObject {

    private static final String TAG = "JsInterfaceObject";

    public final WebView webView;
    public final Activity activity;
    /** 页面最近开始播放的媒体: "video" / "audio"; 还没有播放时为 null。 */
    public volatile String playingMedia;

    public JsInterfaceObject(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @JavascriptInterface
    public void notifyVideoPlay() {
        playingMedia = "video";
        Logger.info(TAG, "page video play");
    }

    @JavascriptInterface
    public void notifyAudioPlay() {
        playingMedia = "audio";
        Logger.info(TAG, "page audio play");
    }
}
