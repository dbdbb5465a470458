/*
 * Supplies default behaviour for a web page fragment by answering the page and browser callbacks
 * of IZNWebView.OnPageListener and WebBehaviorListener, so subclasses override only what they
 * need. Loading requests map onto the waiting indicator inherited from TitleBarFragment. Most
 * events are only logged. Methods that return a boolean or a response return false or null, so the
 * host takes no special action. Two callbacks do act: location requests open a confirmation
 * dialog, and TLS certificate errors cancel the load.
 */
package com.pingan.course.module.openplatform.iweb.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import app.base.fragment.TitleBarFragment;

import app.util.log.Logger;

import com.pingan.course.module.openplatform.iweb.listener.WebBehaviorListener;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public abstract class BaseWebViewFragment extends TitleBarFragment implements IZNWebView.OnPageListener, WebBehaviorListener {

    /**
     * Both loading hooks delegate to the waiting indicator inherited from TitleBarFragment, so
     * showing and hiding it follows that class's behaviour.
     */
    @Override
    public void addLoading() {
        addWaiting();
    }

    @Override
    public void cancelLoading() {
        cancelWaiting();
    }

    /**
     * Returning null supplies no custom view to show while a video buffers.
     */
    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public boolean loadUrl(String url) {
        return false;
    }

    @Override
    public void onLocalJSInject() {

    }

    /**
     * Asks the user whether the requesting origin may use location. The dialog is not cancelable,
     * so back presses and outside touches cannot dismiss it, and the callback is always answered
     * by one of the two buttons. The origin and callback are held in final locals because the
     * anonymous listeners capture them.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        Logger.info(TAG, "------------onGeolocationPermissionsShowPrompt------------");
        final String requestOrigin = origin;
        final GeolocationPermissionsCallback permissionsCallback = callback;
        new AlertDialog.Builder(getActivity())
                .setMessage(requestOrigin + " 请求获取您的位置")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Grants access for this origin; the final false asks the engine not to
                        // retain the decision beyond this request.
                        permissionsCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Denies access, again without retaining the choice.
                        permissionsCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    /**
     * Returning false leaves the prompt to the engine's default handling.
     */
    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        Logger.info(TAG, "------------onJsPrompt------------");
        return false;
    }

    @Override
    public void onPageLoadComplete() {
        Logger.info(TAG, "------------onPageLoadComplete------------");
    }

    @Override
    public void onPageLoadStart() {
        Logger.info(TAG, "------------onPageLoadStart------------");
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        Logger.info(TAG, "------------onReceivedError------------"
                + " errorCode = " + errorCode
                + ", description = " + description
                + ",failingUrl = " + failingUrl);
    }

    /**
     * The handler is always cancelled, so every load that fails its certificate check stops there
     * and never proceeds.
     */
    @Override
    public void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
        Logger.info(TAG, "------------onReceivedSslError------------");
        sslErrorHandler.cancel();
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        Logger.info(TAG, "------------onReceivedTitle------------");
    }

    /**
     * Returns false without invoking valueCallback, so this class never delivers a file selection.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.info(TAG, "------------onShowFileChooser------------");
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        Logger.info(TAG, "------------openFileChooser------------");
    }

    /**
     * A null response lets the engine fetch every request itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Logger.info(TAG, "------------shouldInterceptRequest------------");
        return null;
    }

    /**
     * Returning false lets the web view load every URL itself instead of handing it off.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        Logger.info(TAG, "------------shouldOverrideUrlLoading------------");
        return false;
    }
}
