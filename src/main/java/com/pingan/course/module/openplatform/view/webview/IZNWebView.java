/*
 * Declares the web view wrapper contract that ZNWebViewImpl implements. Callers register one
 * OnPageListener for page, chrome and request events, navigate through loadUrl, reload, goBack and
 * goForward, and finish with destroy. ZNWebViewGroup calls destroy when it drops a wrapper.
 */
package com.pingan.course.module.openplatform.view.webview;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.pingan.course.module.common.ui.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface IZNWebView {

    /**
     * Receives events forwarded from the chrome and page clients. In ZNWebViewImpl, the listener's
     * return value replaces the default for the boolean and response methods, title and
     * geolocation calls skip the default, and custom view calls run alongside it.
     */
    public interface OnPageListener {
        void onPageLoadStart();
        void onPageLoadComplete();
        void onReceivedTitle(WebView view, String title);
        void onHideCustomView();
        void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);
        View getVideoLoadingProgressView();
        void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback);
        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
        boolean onConsoleMessage(ConsoleMessage consoleMessage);
        void onReceivedError(int errorCode, String description, String failingUrl);
        void onReceivedSslError(SslErrorHandler handler, SslError error);
        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
        boolean shouldOverrideUrlLoading(WebView view, String url);
        boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
        /**
         * Called after the bridge reports it is loaded and the local script has been loaded into
         * the page.
         */
        void onLocalJSInject();
    }

    public Context getContext();

    public void loadUrl(String url);

    public void reload();

    public void setOnPageListener(OnPageListener listener);

    public WebView getWebView();

    public void setOnTouchCallback(X5WebView.TouchCallback callback);

    public boolean interceptBackPressed();

    public boolean canGoBack();
    public void goBack();

    public void goForward();

    /**
     * In ZNWebViewImpl this nulls the view, after which loadUrl does nothing and the other
     * navigation calls have no view to use.
     */
    public void destroy();

    public String getPageUrl();
}
