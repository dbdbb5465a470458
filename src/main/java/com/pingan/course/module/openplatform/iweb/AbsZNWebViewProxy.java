/*
 * Wraps an IZNWebView that the engine creates, and acts as both its page listener and a behavior
 * listener. Page events go to a replaceable page listener, and loading, back, share and error
 * handling go to a behavior listener; each falls back to a simple implementation when unset. The
 * constructors build the web view first and then register adapters with the engine. Those adapters
 * are also kept in a list so that onActivityResult, onResume and onDestroy reach each of them. The
 * host must forward its lifecycle calls: onActivityCreated starts the timer that arms the jsgoBack
 * exit, onSaveInstanceState keeps the camera path, and onDestroy releases the adapters, the
 * registered views, the web view and the timer.
 */
package com.pingan.course.module.openplatform.iweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.util.log.Logger;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.course.module.openplatform.ZNOpenPlatformEngine;
import com.pingan.course.module.openplatform.data.FileType;
import com.pingan.course.module.openplatform.iweb.apdater.WebComponentAdapter;
import com.pingan.course.module.openplatform.iweb.apdater.WebImageAdapter;
import com.pingan.course.module.openplatform.iweb.apdater.WebNavigationAdapter;
import com.pingan.course.module.openplatform.iweb.apdater.WebNotificationAdapter;
import com.pingan.course.module.openplatform.iweb.apdater.WebPageRouteAdapter;
import com.pingan.course.module.openplatform.iweb.apdater.WebQRCodeAdapter;
import com.pingan.course.module.openplatform.iweb.apdater.WebShareAdapter;
import com.pingan.course.module.openplatform.iweb.helper.CommonWebHelper;
import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;
import com.pingan.course.module.openplatform.iweb.listener.WebBehaviorListener;
import com.pingan.course.module.openplatform.iweb.listener.impl.SimpleWebBehaviorListener;
import com.pingan.course.module.openplatform.iweb.listener.impl.SimpleWebPageListener;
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

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbsZNWebViewProxy implements IZNWebView.OnPageListener, WebBehaviorListener {

    private static final String TAG = "AbsZNWebViewProxy";
    public Activity mActivity;
    public Fragment mFragment;
    public IZNWebView mWebView;
    /**
     * Filled by registerAdapter in registration order; it stays empty when no web view was
     * created, so the lifecycle loops over it then do nothing.
     */
    private List<IWebAdapter> mAdapterList;
    private IZNWebView.OnPageListener mPageListener;
    private WebViewParam mWebViewParam;
    private WebBehaviorListener mBehaviorListener;
    /**
     * The first onResume after onActivityCreated only sets this flag; later resumes reload when
     * the param asks for it.
     */
    private boolean isNeedReload = false;
    /**
     * Stays false until the 5-second timer from onActivityCreated fires; while false,
     * isHandleJsGoBackError never reports a match.
     */
    private boolean isShipJsGoBack = false;
    /**
     * Kept so onDestroy can dispose the timer if it has not fired yet.
     */
    private Disposable mTimerDisposable;

    /**
     * Order matters here: mActivity must be set before initWebView, which passes it to the engine,
     * and mAdapterList must exist before registerAdapter adds to it.
     */
    public AbsZNWebViewProxy(Activity activity, WebViewParam webViewParam, WebBehaviorListener listener) {
        mWebViewParam = webViewParam;
        mBehaviorListener = listener;
        this.mActivity = activity;
        mAdapterList = new ArrayList<>();
        initWebView();
        registerAdapter();
    }

    /**
     * Takes the host activity from the fragment at construction time; mFragment is set before
     * registerAdapter so the notification adapter is registered only on this path.
     */
    public AbsZNWebViewProxy(Fragment fragment, WebViewParam webViewParam, WebBehaviorListener listener) {
        mWebViewParam = webViewParam;
        mBehaviorListener = listener;
        this.mFragment = fragment;
        mActivity = fragment.getActivity();
        mAdapterList = new ArrayList<>();
        initWebView();
        registerAdapter();
    }

    /**
     * Posts the finish through AndroidSchedulers and checks isFinishing/isDestroyed there, so a late console
     * message cannot finish an activity that has already gone.
     */
    private void exit() {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    Logger.info(TAG, "jsgoBack失效 直接finish");
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Lazily substitutes a default listener, so the behavior callbacks never need a null check.
     */
    private WebBehaviorListener getBehaviorListener() {
        if (mBehaviorListener == null) {
            mBehaviorListener = new SimpleWebBehaviorListener();
        }
        return mBehaviorListener;
    }

    private WebViewParam getWebViewParam() {
        if (mWebViewParam == null) {
            mWebViewParam = new WebViewParam();
        }
        return mWebViewParam;
    }

    /**
     * Returns with mWebView null when the engine creates no web view; registerAdapter checks the
     * same condition and then registers nothing. Setting this object as page listener routes every
     * page event through the proxy.
     */
    private void initWebView() {
        mWebView = ZNOpenPlatformEngine.getInstance().createZNWebView(mActivity);
        if (mWebView == null) {
            return;
        }
        CommonWebHelper.openPanoramaCache(mWebView.getWebView(), mWebViewParam);
        mWebView.setOnPageListener(this);
    }


    /**
     * Returns true only when all three hold: the timer has fired, the console text contains
     * "jsgoBack is not defined", and the param type is WEB_BACK, EXAM, EXAM_RESULT, EXAM_TRAINING
     * or PUBLIC_EXAM. For example, that message on an EXAM page 6 s after onActivityCreated
     * matches, but at 3 s it does not; any other type falls through to false.
     */
    private boolean isHandleJsGoBackError(ConsoleMessage consoleMessage) {
        if (!isShipJsGoBack) {
            return false;
        }
        if (consoleMessage != null && consoleMessage.message() != null && consoleMessage.message().contains("jsgoBack is not defined")) {
            if (mWebViewParam != null && mWebViewParam.getType() != null) {
                switch (mWebViewParam.getType()) {
                    case WEB_BACK:
                        return true;
                    case EXAM:
                        return true;
                    case EXAM_RESULT:
                        return true;
                    case EXAM_TRAINING:
                        return true;
                    case PUBLIC_EXAM:
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void addLoading() {
        // The loading indicator is shown only when the param's showLoading flag is set;
        // cancelLoading checks the same flag, so show and hide stay paired.
        if (getWebViewParam().getShowLoading()) {
            getBehaviorListener().addLoading();
        }
    }

    /**
     * Fills the parent when getMatchParent is true, and otherwise keeps the full width but wraps
     * the height; the web view is centered either way.
     */
    public void addWebView(ViewGroup parent) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!mWebViewParam.getMatchParent()) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.CENTER;
        getWebView().setLayoutParams(layoutParams);
        parent.addView(mWebView.getWebView());
    }

    @Override
    public void cancelLoading() {
        if (getWebViewParam().getShowLoading()) {
            getBehaviorListener().cancelLoading();
        }
    }

    public void closeWebView() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public IZNWebView getIZNWebView() {
        return mWebView;
    }

    public IZNWebView.OnPageListener getPageListener() {
        if (mPageListener == null) {
            mPageListener = new SimpleWebPageListener();
        }
        return mPageListener;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return getPageListener().getVideoLoadingProgressView();
    }


    /**
     * Looks up a view stored with registerView for this web view; the result is null when nothing
     * is stored under viewType.
     */
    public <T extends View> T getView(String viewType) {
        return WebViewRepository.getView(mWebView, viewType);
    }

    public WebView getWebView() {
        if (mWebView != null) {
            return mWebView.getWebView();
        }
        return null;
    }

    @Override
    public void handleBackPressed(int type) {
        getBehaviorListener().handleBackPressed(type);
    }

    @Override
    public void handleError() {
        getBehaviorListener().handleError();
    }

    /**
     * The behavior listener gets the first chance; only when it returns false does realLoadUrl
     * load the URL into the web view, because || short-circuits.
     */
    @Override
    public boolean loadUrl(String url) {
        return getBehaviorListener().loadUrl(url) || realLoadUrl(url);

    }

    /**
     * Resetting isNeedReload means the next onResume only arms the reload. The camera path saved
     * by onSaveInstanceState under FILE_PATH is restored here.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        isNeedReload = false;
        if (savedInstanceState != null) {
            mCameraFilePath = savedInstanceState.getString(FILE_PATH);
        }
        mTimerDisposable = Flowable.timer(5L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 5秒后才处理jsgoBack未定义的错误
                        isShipJsGoBack = true;
                    }
                });
    }

    /**
     * Results for FILE_CHOOSER are handled here and are not passed on; every other request code
     * goes to every registered adapter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FILE_CHOOSER == requestCode) {
            onChooserFileResult(resultCode, data);
        } else {
            for (IWebAdapter adapter : mAdapterList) {
                adapter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * When the jsgoBack error matches, the activity is finished and true marks the message as
     * consumed; otherwise the page listener decides.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (isHandleJsGoBackError(consoleMessage)) {
            exit();
            return true;//消息已经消费，不再向上级传递
        }
        return getPageListener().onConsoleMessage(consoleMessage);
    }

    /**
     * Adapters are destroyed while mWebView is still set. The repository entry is removed before
     * the engine destroys the web view it is keyed by. Nulling the references afterwards makes
     * later calls such as reload, realLoadUrl or a pending exit do nothing.
     */
    public void onDestroy() {
        for (IWebAdapter adapter : mAdapterList) {
            adapter.destroy();
        }
        if (mWebView != null) {
            //把当前释放的mWebView在WebViewRepository内所有的数据清理掉
            WebViewRepository.logout(mWebView);
            ZNOpenPlatformEngine.getInstance().destroyZNWebView(mWebView);
        }
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        mTimerDisposable = null;
        mActivity = null;
        mFragment = null;
        mWebView = null;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        getPageListener().onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return getPageListener().onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Injection of the local script counts as a load end, so the loading indicator is dismissed
     * first.
     */
    @Override
    public void onLocalJSInject() {
        cancelLoading();
        getPageListener().onLocalJSInject();
    }

    @Override
    public void onPageLoadComplete() {
        cancelLoading();
        getPageListener().onPageLoadComplete();
    }

    /**
     * Shows the loading indicator before the page listener hears of the start; onPageLoadComplete,
     * onReceivedError and onReceivedSslError dismiss it.
     */
    @Override
    public void onPageLoadStart() {
        addLoading();
        getPageListener().onPageLoadStart();
    }

    /**
     * Order: dismiss loading, let the behavior listener show its error handling, then tell the
     * page listener. SSL errors below skip the handleError step.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        cancelLoading();
        handleError();
        getPageListener().onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        cancelLoading();
        getPageListener().onReceivedSslError(handler, error);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        getPageListener().onReceivedTitle(view, title);
    }

    /**
     * Every resume reaches the adapters. With the param's reload flag set, the sequence create →
     * resume does not reload, while a later pause → resume does.
     */
    public void onResume() {
        for (IWebAdapter adapter : mAdapterList) {
            adapter.resume();
        }

        if (mWebViewParam.isNeedReload()) {
            if (!isNeedReload) {
                isNeedReload = true;
            } else {
                getIZNWebView().reload();
            }
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString(FILE_PATH, mCameraFilePath);
        }
    }

    /**
     * Keeps the array callback so onFileMediaCallBack can answer it later. Returning true tells
     * the WebView that the chooser is handled here, so the page waits for that callback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mFilePathCallbacks = filePathCallback;
        startChooseFile(fileChooserParams);
        getPageListener().onShowFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }


    /**
     * Tries three steps in order: let the web view intercept back, then go back in its history,
     * then finish the activity. Without a web view, it goes straight to finishing.
     */
    public void realHandleBackPressed() {
        if (mWebView != null) {
            if (mWebView.interceptBackPressed()) {
                return;
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
                return;
            }
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Returns false only when there is no web view, which lets loadUrl report that nothing was
     * loaded.
     */
    public boolean realLoadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
            return true;
        }
        return false;
    }

    /**
     * Views are stored per web view, so two proxies can use the same viewType without clashing.
     */
    public void registerView(String viewType, View view) {
        WebViewRepository.putView(this.mWebView, viewType, view);
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void removeView(String viewType) {
        WebViewRepository.removeView(this.mWebView, viewType);
    }


    /**
     * Passing null makes getPageListener create the simple default on its next call.
     */
    public void setPageListener(IZNWebView.OnPageListener pageListener) {
        this.mPageListener = pageListener;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest resourceRequest) {
        return getPageListener().shouldInterceptRequest(webView, resourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return getPageListener().shouldOverrideUrlLoading(webView, url);
    }


    @Override
    public void startShare(View shareView) {
        getBehaviorListener().startShare(shareView);
    }

    // 选择文件之后的处理
    private void onChooserFileOK(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            this.callOnFileChoose(Uri.parse(intent.getDataString()), null);
        } else if (mCameraFilePath != null) {
            callOnFileChoose(null, mCameraFilePath);
        } else {
            Logger.warn(TAG, "cannot scan image file because photo path is null!");
        }
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are acted on; with any other result code the stored
     * callbacks are left pending.
     */
    private void onChooserFileResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onChooserFileOK(data);
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                onFileMediaCallBack(null);
            }
        }
    }

    private void callOnFileChoose(Uri uri, String path) {
    }

    private String compressImages(final String filePath) {
        return null;
    }

    /**
     * A null uri still yields a one-element array, so the page always gets an answer. The array
     * callback receives the array and the single-URI callback receives its first element. Each
     * callback is cleared after use, so it is answered at most once.
     */
    private void onFileMediaCallBack(Uri uri) {
        Uri[] results = new Uri[]{uri == null ? Uri.parse("") : uri};
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(results);
            mFilePathCallbacks = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(results[0]);
            mFilePathCallback = null;
        }
    }


    /**
     * Each adapter is registered with the engine against this web view and also kept in
     * mAdapterList so that lifecycle calls reach it. The notification adapter needs a fragment, so
     * it is added only when the proxy was built from one.
     */
    private void registerAdapter() {

        if (mWebView == null || mWebView.getWebView() == null)
            return;

        final ZNOpenPlatformEngine znOpenPlatformEngine = ZNOpenPlatformEngine.getInstance();
        WebComponentAdapter componentAdapter = new WebComponentAdapter();
        znOpenPlatformEngine.registerComponentAdapter(mWebView, componentAdapter);
        mAdapterList.add(componentAdapter);

        if (mFragment != null) {
            WebNotificationAdapter notificationAdapter = new WebNotificationAdapter(mFragment, this);
            znOpenPlatformEngine.registerNotificationAdapter(mWebView, notificationAdapter);
            mAdapterList.add(notificationAdapter);
        }

        WebPageRouteAdapter pageRouteAdapter = new WebPageRouteAdapter(mActivity, this, mWebViewParam);
        znOpenPlatformEngine.registerPageRouterAdapter(mWebView, pageRouteAdapter);
        mAdapterList.add(pageRouteAdapter);

        WebNavigationAdapter navigationAdapter = new WebNavigationAdapter(mWebView);
        znOpenPlatformEngine.registerNavigationAdapter(mWebView, navigationAdapter);
        mAdapterList.add(navigationAdapter);

        WebShareAdapter shareAdapter = new WebShareAdapter(mActivity);
        znOpenPlatformEngine.registerShareAdapter(mWebView, shareAdapter);
        mAdapterList.add(shareAdapter);

        WebImageAdapter imageAdapter = new WebImageAdapter(mActivity, mFragment);
        znOpenPlatformEngine.registerImageAdapter(mWebView, imageAdapter);
        mAdapterList.add(imageAdapter);

        WebQRCodeAdapter qrCodeAdapter = new WebQRCodeAdapter(mActivity, mFragment);
        znOpenPlatformEngine.registerQRCodeAdapter(mWebView, qrCodeAdapter);
        mAdapterList.add(qrCodeAdapter);

    }

    ///////////////////////////////////////////////文件管理///////////////////////////////////////////////
    private FileType mFileType = FileType.IMAGE;
    /**
     * Request code compared in onActivityResult to separate file-chooser results from those meant
     * for the adapters.
     */
    protected static final int FILE_CHOOSER = 33331;
    private String mCameraFilePath;
    /**
     * Bundle key under which onSaveInstanceState stores mCameraFilePath and onActivityCreated
     * reads it back.
     */
    private static final String FILE_PATH = "path";

    /**
     * Single-URI file callback; onFileMediaCallBack answers it with the first result and then
     * clears it.
     */
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallbacks;


    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }

    private void startChooseFile(WebChromeClient.FileChooserParams fileChooserParams) {
    }
}
