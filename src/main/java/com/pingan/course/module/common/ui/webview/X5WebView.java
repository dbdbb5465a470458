/*
 * Provides a Tencent X5 SDK web view whose class loading sets up the SDK once and picks the X5 or
 * system core from the stored player_core_type preference. Each instance then installs a client
 * that loads every navigation in the same view, and turns on JavaScript, storage and zoom with
 * no-cache loading and an extended user agent. Touches are measured from down to up and reported
 * to an optional TouchCallback as a click or a swipe, without being consumed. destroy survives a
 * failing SDK teardown.
 */
package com.pingan.course.module.common.ui.webview;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.util.ViewUtils;
import app.util.log.Logger;
import app.web.jsbridge.X5InitCallback;
import app.web.jsbridge.WebTags;
import app.web.compat.PlayerCoreSelector;
import app.web.WebViewHelper;
import app.web.compat.DeviceQuirks;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.env.EnvConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Field;

public class X5WebView extends WebView {
    public static final String TAG = X5WebView.class.getSimpleName();

    static {
        Application context = Utils.getApp();
        Logger.info(WebTags.TAG, " initX5Environment begin ");
        /**
         * 允许非 wifi 环境下载X5插件
         */
        QbSdk.setDownloadWithoutWifi(true);

        QbSdk.initX5Environment(context, new X5InitCallback());
        // player_core_type: 0 使用腾讯X5内核，1 使用系统内核
        PlayerCoreSelector.getInstance().initPlayerCoreType();
        // The default -1 matches neither 0 nor 1, so if the preference is still unset after
        // initPlayerCoreType, neither unForceSysWebView nor forceSysWebView is called.
        boolean isUseX5 = 0 == ViewUtils.getPrefs().getInt("player_core_type", -1);
        if (isUseX5) {
            Logger.info(WebTags.TAG, "use tencent x5 play core!");
            QbSdk.unForceSysWebView();
        } else {
            // The selector runs a second time and the value is read again before testing for 1.
            // Any value other than 0 or 1 leaves the core choice unchanged.
            PlayerCoreSelector.getInstance().initPlayerCoreType();
            boolean isUseSystem = 1 == ViewUtils.getPrefs().getInt("player_core_type", -1);
            if (isUseSystem) {
                Logger.info(WebTags.TAG, "use system default play core!");
                QbSdk.forceSysWebView();
            }
        }
    }

    public float downY;
    public float downX;

    public TouchCallback touchCallback;

    public X5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The client is installed before the settings are applied, so every URL the page navigates
        // to is handled by UrlLoadingClient.
        setWebViewClient(new UrlLoadingClient());
        initWebSettings();

        this.getView().setClickable(true);
    }

    public final void initWebSettings() {

        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);


        String ua = EnvConfig.getConfig("USER_AGENT");
        // The configured value is appended after a space, so the engine's default user agent stays
        // intact at the front.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " " + ua);
        WebViewHelper.configure(webSetting);


        if (getX5WebViewExtension() != null) {
            Logger.info(TAG, "使用X5 内核");
        }

        Logger.info(TAG, "initWebViewSettings() called : X5  Core:" + QbSdk.getTbsVersion(this.getContext()));
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
    }


    public static class UrlLoadingClient extends WebViewClient {

        /**
         * Loads the requested URL into the same view and returns true, telling the engine that the
         * navigation has already been handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String urlNewString) {
            webView.loadUrl(urlNewString);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            return super.shouldInterceptRequest(webView, request);
        }
    }

    /**
     * Classifies the gesture when the finger lifts: if both offsets from the down point are under
     * 50 pixels, it is a click; otherwise it is a swipe. For example, down at (100, 200) and up at
     * (130, 240) gives 30 and 40, which is a click. Up at (100, 300) gives dy 100, reported as
     * onSwipe(100, 300, 100, 200). The event always goes on to super, so the callbacks never block
     * normal scrolling or clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = motionEvent.getX() - downX;
                float dy = motionEvent.getY() - downY;
                if (Math.abs(dx) < 50 && Math.abs(dy) < 50) {
                    if (null != touchCallback) {
                        touchCallback.onClick();
                    }
                } else {
                    if (null != touchCallback) {
                        touchCallback.onSwipe((int) motionEvent.getX(), (int) motionEvent.getY(), (int) downX, (int) downY);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setOnTouchCallback(TouchCallback listener) {
        touchCallback = listener;
    }

    public interface TouchCallback {
        void onClick();

        void onSwipe(int upX, int upY, int downX, int downY);
    }

    /**
     * Errors from the SDK's own destroy are logged and swallowed so that the reflection step below
     * still runs.
     */
    @Override
    public void destroy() {
        Logger.info("webviewReleaseTrace:", "destroy");
        try {
            super.destroy();
        } catch (Exception e) {
            Logger.error("webviewReleaseTrace:", "destroy exception");
            e.printStackTrace();
        }
        if (DeviceQuirks.specialDevice) {
            // 反射兜底
            try {
                // On devices flagged by DeviceQuirks.specialDevice, the field g of the runtime
                // class's superclass is set to null. That superclass is WebView for a plain
                // X5WebView and X5WebView for a BridgeWebView. A missing field or denied access is
                // only printed.
                Class<?> clazz = getClass().getSuperclass();
                Field sysView = clazz.getDeclaredField("g");
                sysView.setAccessible(true);
                sysView.set(this, null);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
