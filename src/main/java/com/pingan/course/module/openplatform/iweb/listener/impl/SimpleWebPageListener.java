/*
 * Default implementation of IZNWebView.OnPageListener built on the com.tencent.smtt WebView types.
 * Subclasses override only the page callbacks they need and inherit these defaults for the rest.
 * The four boolean callbacks (onJsPrompt, shouldOverrideUrlLoading, onConsoleMessage,
 * onShowFileChooser) return false. getVideoLoadingProgressView and shouldInterceptRequest return
 * null. Every void callback, including the SSL error, custom view, geolocation and file chooser
 * ones, has an empty body here.
 */
package com.pingan.course.module.openplatform.iweb.listener.impl;

import android.net.Uri;
import android.view.View;

import com.pingan.course.module.openplatform.view.webview.IZNWebView;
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

public class SimpleWebPageListener implements IZNWebView.OnPageListener {

    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        return false;
    }

    @Override
    public void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {

    }

    @Override
    public void onReceivedError(int i, String s, String s1) {

    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onPageLoadStart() {

    }

    @Override
    public void onPageLoadComplete() {

    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {

    }

    /**
     * Empty by default; a subclass that needs scripts injected after local setup overrides this.
     */
    @Override
    public void onLocalJSInject() {

    }

    /**
     * The ValueCallback is left untouched here; a subclass that handles file picking must complete
     * it itself.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

    }

    /**
     * Like openFileChooser, this default never uses the ValueCallback it receives.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }
}
