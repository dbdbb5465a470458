/*
 * Wraps an X5WebView, forwards its chrome and page client callbacks to an optional OnPageListener,
 * and runs a JavaScript bridge over console messages. A loaded marker triggers an API list reload
 * and local script injection. A queue signal makes the wrapper load the fetch-queue constant. A
 * return-data message carries a JSON array whose entries are dispatched to ZNTaskManager by
 * handler name. The isPageLoading flag ties onPageStarted to these signals and to the error
 * callbacks, so onPageLoadStart fires once per load. destroy must come last, because most methods
 * need a live view.
 */
package com.pingan.course.module.openplatform.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.util.ViewUtils;
import app.util.log.Logger;

import com.pingan.course.module.common.ui.webview.X5WebView;
import com.pingan.course.module.openplatform.ZNOpenPlatformEngine;
import com.pingan.course.module.openplatform.common.ZNConstants;
import com.pingan.course.module.openplatform.task.ZNTaskManager;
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

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;

public class ZNWebViewImpl implements IZNWebView {

    private static final String TAG = ZNWebViewImpl.class.getSimpleName();

    /**
     * Kept for hashCode; getContext reads the web view's own context instead.
     */
    private Context mContext;
    private WebView mWebView;

    private OnPageListener mOnPageListener;

    /**
     * Receives dispatched bridge calls, the API list reload and back presses, and is quit in
     * destroy.
     */
    private ZNTaskManager mZNTaskManager;

    /**
     * Set on the first onPageStarted of a load and cleared by the bridge-loaded signal or by a
     * load or SSL error, so repeated starts within one load don't repeat onPageLoadStart.
     */
    private boolean isPageLoading;  //防止重复加载

    public ZNWebViewImpl(Context context) {
        this.mContext = context;
        initialize(context);
    }

    /**
     * The view and its clients are set up before the task manager is built with this wrapper; the
     * clients only touch mZNTaskManager on console messages, which need a loaded page.
     */
    private void initialize(Context context) {
        mWebView = new X5WebView(context);
        initWebView(mWebView);
        mZNTaskManager = new ZNTaskManager(this);
    }

    /**
     * 配置 WebView
     * @param webView WebView
     */
    private void initWebView(final WebView webView) {
        ViewUtils.setupWebView(webView);
        initWebViewChromeClient(webView);
        initWebViewClient(webView);
    }

    /**
     * 配置 ChromeClient
     * @param webView WebView
     */
    private void initWebViewChromeClient(final WebView webView) {

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                // A listener's view is returned as is, even when it is null; the default is used
                // only when no listener is set.
                if(mOnPageListener != null){
                    return mOnPageListener.getVideoLoadingProgressView();
                }
                return super.getVideoLoadingProgressView();
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Bridge messages are consumed here and never reach the log line below or the
                // listener.
                if(handleConsoleLog(consoleMessage)){
                    return true;
                }
                Logger.info(TAG, String.format("[%s] sourceID: %s lineNumber: %s message: %s", consoleMessage.messageLevel(), consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message()));
                if (mOnPageListener != null && mOnPageListener.onConsoleMessage(consoleMessage)) {
                    return true;
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {

                // The listener replaces the default prompt handling rather than adding to it.
                if(mOnPageListener != null){
                    mOnPageListener.onGeolocationPermissionsShowPrompt(origin, callback);
                }else {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

            }

            @Override
            public void onHideCustomView() {

                // The listener is told first, and the default hide handling always runs after it.
                if(mOnPageListener != null){
                    mOnPageListener.onHideCustomView();
                }

                super.onHideCustomView();
                Logger.info(TAG, "onHideCustomView");
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if(mOnPageListener != null){
                    // With a listener, its result decides whether the prompt counts as handled,
                    // and the default is skipped.
                    return mOnPageListener.onJsPrompt(view, url, message, defaultValue, result);
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Fires every time progress reaches 100 and leaves isPageLoading alone; the flag
                // is cleared by the bridge-loaded signal instead.
                if(newProgress == 100 && mOnPageListener != null){
                    mOnPageListener.onPageLoadComplete();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                if(mOnPageListener != null){
                    mOnPageListener.onReceivedTitle(view, title);
                }else {
                    super.onReceivedTitle(view, title);
                }

            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

                // Unlike onReceivedTitle, the default still runs after the listener is notified.
                if(mOnPageListener != null){
                    mOnPageListener.onShowCustomView(view, customViewCallback);
                }

                super.onShowCustomView(view, customViewCallback);    //自定义视图
                Logger.info(TAG, "onShowCustomView");
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                if(mOnPageListener != null){
                    return mOnPageListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                // There is no default call here, so without a listener this request is ignored.
                if(mOnPageListener != null){
                    mOnPageListener.openFileChooser(uploadMsg, acceptType, capture);
                }

            }
        });
    }


    private String getData(String url) {
        return url.replace("zhiniao://return/_fetchQueue/", "");
    }

    /**
     * 处理 ConsoleLog
     * @param consoleMessage ConsoleMessage
     *
     * @return 是否处理JSBridge消息
     */
    private boolean handleConsoleLog(final ConsoleMessage consoleMessage) {
        String _message;
        // Decoding fails on malformed percent escapes, and in that case the raw message is used
        // for the prefix checks.
        try {
            _message = URLDecoder.decode(consoleMessage.message(), "UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, String.format("handleUrl failed: %s", e.getMessage()));
            _message = consoleMessage.message();
        }
        Logger.info(TAG, String.format("handle Console Log : %s", _message));
        // The loaded marker is compared against the raw message, while the two prefix checks use
        // the decoded one. Return data is tested before the queue signal, so a message matching
        // both prefixes is handled as return data.
        if(consoleMessage.message().equals(ZNConstants.JSBridge.JS_BRIDGE_LOADED)){
            handlePageLoaded();
            return true;
        }else if(_message.startsWith(ZNConstants.JSBridge.RETURN_DATA)){
            handleReturnData(_message);
            return true;
        }else if(_message.startsWith(ZNConstants.JSBridge.URL_SCHEME)){ // 指示JS队列中有数据
            fetchQueue();
            return true;
        }

        return false;
    }

    /**
     * Goes through loadUrl, so it is dropped after destroy.
     */
    private void fetchQueue() {
        loadUrl(ZNConstants.JSBridge.JS_FETCH_QUEUE);
    }

    /**
     * 页面加载完毕后的回调
     */
    private void handlePageLoaded() {
        // The API list is refreshed before the local script is loaded. The listener is told only
        // after both, with the flag already cleared so the next onPageStarted counts as a new
        // load.
        mZNTaskManager.reloadAPIList();
        loadLocalJSFile();
        isPageLoading = false;
        if(mOnPageListener != null){
            mOnPageListener.onLocalJSInject();
        }
    }

    /**
     * 其他回调
     * @param url String
     */
    private void handleReturnData(final String url) {
        String functionName = getData(url);
        // An empty remainder means a message that was only the prefix, so nothing is dispatched.
        if (TextUtils.isEmpty(functionName)) {
            Logger.warn(TAG, "fetch queue get nothing");
            return;
        }
        try {
            JSONArray array = new JSONArray(functionName);
            int size = array.length();
            // Entries without a handler name are skipped, and each other entry is passed whole as
            // its JSON text. A non-object entry throws, which ends the loop and drops the entries
            // after it; for example, [{handler}, 5, {handler}] runs only the first.
            for (int i = 0; i < size; i++) {
                if (array.getJSONObject(i).has(ZNConstants.JSBridge.HANDLER_NAME)) {
                    mZNTaskManager.executeTask(array.getJSONObject(i)
                            .getString(ZNConstants.JSBridge.HANDLER_NAME), array
                            .getJSONObject(i).toString());
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }

    }

    /**
     * 配置 Client
     * @param webView  WebView
     */
    private void initWebViewClient(final WebView webView) {

        // Each override calls the UrlLoadingClient default first, except the two that a listener
        // answers instead.
        webView.setWebViewClient(new X5WebView.UrlLoadingClient(){
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Only the first start of a load notifies the listener; later starts before the
                // flag is cleared are ignored.
                if(!isPageLoading){
                    isPageLoading = true;
                    if(mOnPageListener != null){
                        mOnPageListener.onPageLoadStart();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Logger.error(TAG, String.format("onReceivedError : code = %s | des = %s | url = %s", errorCode, description, failingUrl));
                // Clearing the flag lets the next load report onPageLoadStart again.
                isPageLoading = false;
                if(mOnPageListener != null){
                    mOnPageListener.onReceivedError(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                Logger.error(TAG, String.format("onReceivedSslError : error = %s", sslError));
                // The listener receives the handler after the default has already run.
                isPageLoading = false;
                if(mOnPageListener != null){
                    mOnPageListener.onReceivedSslError(sslErrorHandler, sslError);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                Logger.info(TAG, String.format("shouldInterceptRequest : url = %s", webResourceRequest.getUrl().toString()));
                // A listener's response, even null, replaces the default interception.
                if(mOnPageListener != null){
                    return mOnPageListener.shouldInterceptRequest(webView, webResourceRequest);
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.error(TAG, String.format("shouldOverrideUrlLoading : url = %s", url));
                if(mOnPageListener != null){
                    return mOnPageListener.shouldOverrideUrlLoading(webView, url);
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    /**
     * 加载本地 JS 文件
     */
    private void loadLocalJSFile() {
        // Loads directly on the view, bypassing loadUrl's null check and log; it only runs from
        // handlePageLoaded.
        mWebView.loadUrl(ZNOpenPlatformEngine.getInstance().getLocalJS());
        Logger.info(TAG, "load local js file");
    }


    @Override
    public Context getContext() {
        // Returns the web view's context, not mContext, and needs a live view.
        return mWebView.getContext();
    }

    @Override
    public void loadUrl(String url) {
        // After destroy the view is null, and the call is dropped without notice.
        if(mWebView == null){
            return;
        }
        Logger.info(TAG, String.format("load url:%s", url));

        mWebView.loadUrl(url);
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void setOnPageListener(OnPageListener listener) {
        mOnPageListener = listener;
    }


    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void setOnTouchCallback(X5WebView.TouchCallback callback) {
        // initialize always creates an X5WebView, so this skips only after destroy has nulled the
        // view.
        if(mWebView instanceof X5WebView){
            ((X5WebView)mWebView).setOnTouchCallback(callback);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // The answer comes wholly from the task manager; page history is not consulted here.
        return mZNTaskManager.onBackPressed();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public void destroy() {
        // The task manager is stopped before the view goes, then child views are removed and the
        // view is destroyed. The fields are nulled last, so loadUrl and hashCode can detect the
        // destroyed state.
        mZNTaskManager.quit();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        mContext = null;
    }

    @Override
    public String getPageUrl() {
        return mWebView.getUrl();
    }

    @Override
    public int hashCode() {
        // A destroyed wrapper always hashes to -1.
        if(mWebView == null){
            return -1;
        }
        // Combines both hashes; for example, a view hash of 10 and a context hash of 3 give 10 *
        // 31 + 3 = 313. Both fields are nulled together in destroy.
        return mWebView.hashCode() * 31 + mContext.hashCode();
    }
}
