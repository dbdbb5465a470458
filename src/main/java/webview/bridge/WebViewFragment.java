/*
 * Hosts a web page in a fragment and connects it to native code. The WebViewParam stored under
 * "param" in the arguments decides the start URL, title, back behaviour and page type.
 * onActivityCreated wires a JsInterfaceManager to the web view and exposes a JsInterfaceObject as
 * "android"; the scripts injected by onPageLoadComplete call that object to report media playback.
 * Below API 17, onPageLoadStart injects the interfaces as script instead. Navigation callbacks
 * record lastUrl for goBackOrFinish, onResume and onPause measure reading time, and onDestroyView
 * and onDestroy release the web view, the camera helper and send the exit report.
 */
package webview.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.course.module.openplatform.iweb.WebViewRepository;
import com.pingan.course.module.openplatform.iweb.helper.WebCameraHelper;
import com.pingan.course.module.openplatform.iweb.helper.WebEventReportHelper;
import com.pingan.course.module.openplatform.view.activity.ZNFragment;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;
import com.pingan.course.module.practicepartner.R;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import app.util.ViewUtils;
import app.util.log.Logger;
import app.activity.ActivityUtils;
import app.web.jsbridge.TimeLabelUpdater;
import com.app.module.web.platform.open.h5.page.webview.js.JsInterfaceManager;
import com.app.module.web.platform.open.h5.page.webview.js.JsInterfaceObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public class WebViewFragment extends ZNFragment {


    public static final String TAG = WebViewFragment.class.getSimpleName();


    /**
     * 允许h5调用android原生扩展能力
     */
    public JsInterfaceManager jsManager;

    /**
     * Created in initView from the fragment's root view, closed in onDestroyView and destroyed in
     * onDestroy; it stays null until initView runs.
     */
    public WebCameraHelper webCameraHelper;

    /**
     * 保存原始的webview配置
     */
    public WebViewParam defaultParam = new WebViewParam();

    /**
     * Stores the param as a Serializable under "param", the key getParam reads back.
     */
    public static WebViewFragment newInstance2(WebViewParam param) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns a plain ZNFragment, not a WebViewFragment, carrying the same "param" argument.
     */
    public static ZNFragment newZNFragment(WebViewParam param) {
        ZNFragment fragment = new ZNFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view_new;
    }

    @Override
    public View getVideoLoadingProgressView() {
        View videoLoadingProgressView = super.getVideoLoadingProgressView();
        if (videoLoadingProgressView == null) {
            if (getActivity() != null) {
                FrameLayout frameLayout = new FrameLayout(getActivity());
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                videoLoadingProgressView = frameLayout;
            }
        }
        return videoLoadingProgressView;
    }

    /**
     * Reads the param on each call instead of caching it. When the arguments are missing or hold
     * no "param", it returns defaultParam, so callers never get null.
     */
    public final WebViewParam getParam() {
        WebViewParam param = null;

        // get arguments param
        if (getArguments() != null) {
            param = (WebViewParam) getArguments().getSerializable("param");
        }
        if (param == null) {
            // if all param is null
            param = defaultParam;
        }

        return param;
    }

    /**
     * 处理系统返回键
     *
     */
    @Override
    public void handleBackPressed(int model) {
        Logger.error(TAG, "handleBackPressed ");
        // A missing back type is treated as HOME.
        WebViewBackType backType = getParam().getBackType();
        if (backType == null) {
            backType = WebViewBackType.HOME;
        }
        // Dispatches on the enum ordinal. Ordinal 0 returns to the home screen and finishes,
        // ordinal 1 steps back in the page history via goBackOrFinish, and any other ordinal
        // ignores the key.
        switch (backType.ordinal()) {
            case 0:
                ActivityUtils.backToHome(getActivity());
                finish();
                break;
            case 1:
                goBackOrFinish();
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        webCameraHelper = new WebCameraHelper(getActivity(), view);
    }


    /**
     * Lazily creates the manager with the current activity, so it must first be called while the
     * fragment is attached. Every use in this class goes through this getter, and later calls
     * reuse the same instance.
     */
    public JsInterfaceManager getJsManager() {
        if (jsManager == null) {
            jsManager = new JsInterfaceManager(getActivity());
        }
        return jsManager;
    }

    /**
     * 获取当前WebView类型
     */
    public WebViewType getWebViewType() {
        // Falls back to INFO when the param has no type; onResume and the URL log rely on a
        // non-null value.
        WebViewType webViewType = getParam().getType();
        // 预防空指针
        if (webViewType == null) {
            webViewType = WebViewType.INFO;
        }
        return webViewType;
    }

    /**
     * Set by shouldOverrideUrlLoading when the hit test type is UNKNOWN_TYPE; goBackOrFinish reads
     * it.
     */
    public String lastUrl = null;

    /**
     * Checks run in a fixed order. A last URL on the sign-work success page finishes at once. A
     * missing web view does nothing. The web view may consume the event itself. Otherwise it goes
     * back in history, and when there is no history it finishes the activity.
     */
    public final void goBackOrFinish() {
        Logger.info(TAG, "handleBackSpace >>>>>");
        if (lastUrl != null && lastUrl.contains("/app/sign-work/success.html")) {
            finish();
            return;
        }

        IZNWebView webView = getZNWebViewProxy().getIZNWebView();
        if (webView == null) {
            return;
        }
        //通知webView的返回事件拦截
        if (webView.interceptBackPressed()) {
            return;
        }
        // 如果能返回则回退
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void loadInitUrl() {
        // Appends the version query parameter. For example, "page.html" becomes
        // "page.html?version=5.0.4", "page.html?" becomes "page.html?version=5.0.4", and
        // "page.html?a=1" becomes "page.html?a=1&version=5.0.4".
        String initUrl = getParam().getUrl();
        if (!TextUtils.isEmpty(initUrl)) {
            if (!initUrl.contains("?")) {
                initUrl += "?";
            }
            if (initUrl.endsWith("?")) {
                initUrl += "version=5.0.4";
            } else {
                initUrl += "&version=5.0.4";
            }
        }
        // When ViewUtils.isStringEmpty reports the URL empty, an empty string is loaded in its
        // place.
        if (ViewUtils.isStringEmpty(initUrl)) {
            initUrl = "";
        }

        Logger.error(TAG, "load init url:   " + initUrl);
        // Without a web view nothing is loaded, so the URL is only logged.
        if (getZNWebViewProxy().getWebView() == null) {
            return;
        }
        Logger.error(TAG, "load init url final :   " + initUrl);
        getZNWebViewProxy().loadUrl(initUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The manager, the web view and the JsInterfaceObject are linked here before the bridge
        // and page listener are set and before the superclass call.
        JsInterfaceManager jsManager = getJsManager();
        WebView webView = getZNWebViewProxy().getWebView();
        jsManager.webView = webView;
        JsInterfaceObject jsInterfaceObject = new JsInterfaceObject(webView, jsManager.activity);
        jsManager.jsInterfaceObject = jsInterfaceObject;
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            // These interface names are removed before the fragment's own object is exposed.
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            // From API 17 the object is registered directly as "android", the name the injected
            // media scripts call. On older levels it is only stored in jsInterfaces, and
            // onPageLoadStart injects it as script on each page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.addJavascriptInterface(jsInterfaceObject, "android");
            } else {
                jsManager.jsInterfaces.put("android", jsInterfaceObject);
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        } catch (Exception e) {
            // A failure here is only logged, so the bridge and page listener are still installed.
            Logger.logThrowable(e);
        }
        // JS平台接口调用，具体业务须通过JsBridge来实现
        getJsManager().setJsBridge(new WebJsBridge(this));
        getZNWebViewProxy().setPageListener(this);
        // The superclass call comes last, after the web view has its JavaScript wiring and page
        // listener.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getJsManager().jsInterfaceObject == null) {
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webCameraHelper != null) {
            webCameraHelper.destroy();
        }
        // Reports the exit with the same param that the rest of the fragment reads.
        WebEventReportHelper.reportInfoExit(getParam());
    }

    /**
     * Set in onResume and passed to the reading-time report in onPause, so each report covers one
     * resumed period.
     */
    public long startTime;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears the web view down in a fixed order. It pauses, stops loading, clears views, form
        // data, history and cache, drops the listeners and clients, and cancels pending handler
        // messages. It then detaches the view from its parent before destroy.
        if (getZNWebViewProxy().getWebView() != null) {
            WebView mWebView = getZNWebViewProxy().getWebView();
            Logger.error("WebViewSettingUtil", " destory " + (mWebView != null));
            if (mWebView != null) {
                try {
                    // onPause is invoked through reflection; each reflection failure is logged and
                    // the teardown continues.
                    Method method = WebView.class.getMethod(
                            "onPause", new Class[] {});
                    method.invoke(mWebView);
                } catch (NoSuchMethodException e) {
                    Logger.logThrowable(e);
                    Logger.info("No such method: " + "onPause", e.toString());
                } catch (IllegalAccessException e) {
                    Logger.logThrowable(e);
                    Logger.info("Illegal Access: " + "onPause", e.toString());
                } catch (InvocationTargetException e) {
                    Logger.logThrowable(e);
                    Logger.info("Invocation Target Exception: " + "onPause", e.toString());
                }
                mWebView.stopLoading();
                mWebView.destroyDrawingCache();
                mWebView.removeAllViews();
                mWebView.clearFormData();
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.setDownloadListener(null);
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                if (mWebView.getHandler() != null) {
                    mWebView.getHandler().removeCallbacksAndMessages(null);
                }
                ViewParent parent = mWebView.getParent();
                if (parent != null && parent instanceof ViewManager) {
                    ((ViewManager) parent).removeView(mWebView);
                }

                mWebView.destroy();
            }
        }

        // The camera is closed when the view goes away; onDestroy later destroys the helper.
        if (webCameraHelper != null) {
            webCameraHelper.closeCamera();
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String uri, String message,
            String defaultValue, JsPromptResult result) {
        // The JS manager sees prompt messages first. Returning true consumes the prompt; otherwise
        // the superclass handles it.
        if (getJsManager().handleJsPrompt(message, result)) {
            return true;
        }

        return super.onJsPrompt(webView, uri, message, defaultValue, result);
    }

    /**
     * 页面加载完成
     *
     */
    @Override
    public void onPageLoadComplete() {
        super.onPageLoadComplete();

        // 预先植入js代码监听视频播放
        if (getJsManager() != null && getJsManager().webView != null) {
            // Attaches play and playing listeners to each video element present when the page
            // finishes loading. Each listener calls android.notifyVideoPlay through the interface
            // exposed in onActivityCreated. Elements added later are not covered.
            getJsManager().webView.loadUrl("javascript:(function videoListen() {"
                    + "console.log('Enter videoListen');"
                    + "var videoList = document.getElementsByTagName('video');"
                    + "for(var i=0; i < videoList.length; i++) {"
                    + "console.log('Find video tag.');"
                    + "var videoObj = videoList[i];"
                    + "videoObj.addEventListener('play', function() {"
                    + "console.log('Find video play now......');"
                    + "android.notifyVideoPlay();"
                    + "});"
                    + "videoObj.addEventListener('playing', function() {"
                    + "console.log('Find video playing now......');"
                    + "android.notifyVideoPlay();"
                    + "});"
                    + "}"
                    + "})()");

            Logger.error("ZNWebViewImpl", "call js ----videoListen");
        }

        if (getJsManager() != null && getJsManager().webView != null) {
            // Same scheme for audio elements; each listener calls android.notifyAudioPlay.
            getJsManager().webView.loadUrl("javascript:(function audioListen() {"
                    + "console.log('Enter audioListen');"
                    + "var audioList = document.getElementsByTagName('audio');"
                    + "for(var i=0; i < audioList.length; i++) {"
                    + "console.log('Find audio tag.');"
                    + "var audioObj = audioList[i];"
                    + "audioObj.addEventListener('play', function() {"
                    + "console.log('Find audio play now......');"
                    + "android.notifyAudioPlay();"
                    + "});"
                    + "audioObj.addEventListener('playing', function() {"
                    + "console.log('Find audio playing now......');"
                    + "android.notifyAudioPlay();"
                    + "});"
                    + "}"
                    + "})()");
            Logger.error("ZNWebViewImpl", "call js ----audioListen");
        }
    }

    /**
     * 页面开始加载
     *
     */
    @Override
    public void onPageLoadStart() {
        super.onPageLoadStart();
        // 处理4.2以下addJavascriptInterface漏洞
        JsInterfaceManager jsManager = getJsManager();
        // Only runs below API 17, where onActivityCreated put the interfaces in jsInterfaces
        // instead of registering them. All entries are wrapped in one self-calling javascript:
        // function that is loaded at each page start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String js;
            // An empty map leaves js null, so nothing is loaded.
            if (jsManager.jsInterfaces.size() == 0) {
                js = null;
            } else {
                Iterator<Map.Entry<String, Object>> iterator = jsManager.jsInterfaces.entrySet().iterator();
                StringBuilder builder = new StringBuilder();
                builder.append("javascript:(function JsAddJavascriptInterface_(){");
                // If appendJsInterface throws, later entries are skipped. The function is still
                // closed and whatever was already built is loaded.
                try {
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        jsManager.appendJsInterface(entry.getKey(), entry.getValue(), builder);
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                js = builder.append("})()").toString();
            }
            if (jsManager.webView != null && !TextUtils.isEmpty(js)) {
                jsManager.webView.loadUrl(js);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the time since the startTime recorded in the latest onResume.
        WebEventReportHelper.reportInfoReadTime(getParam(), startTime);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page title is shown only when the param supplies no title and isNoTitle is false. It
        // is written into the view that WebViewRepository finds under "titleTextView_1", if that
        // view exists.
        String titleTemp = getParam().getTitle();
        if (ViewUtils.isStringEmpty(titleTemp)) {
            titleTemp = "";
        }
        if (ViewUtils.isStringEmpty(titleTemp) && !getParam().isNoTitle()) {
            IZNWebView znWebView = getZNWebViewProxy().getIZNWebView();
            TextView tvTitle = (TextView) WebViewRepository.getView(znWebView, "titleTextView_1");
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the reading-time clock that onPause reports.
        startTime = System.currentTimeMillis();
        WebViewType webViewType = getWebViewType();
        // For these exam and test types, a TimeLabelUpdater is posted to the web view's message
        // queue so it runs after pending view work.
        if (webViewType == WebViewType.EXAM
                || webViewType == WebViewType.PUBLIC_EXAM
                || webViewType == WebViewType.TEST_IT
                || webViewType == WebViewType.TEST_IQ
                || webViewType == WebViewType.TEST_16PF
                || webViewType == WebViewType.EXAM_RESULT
                || webViewType == WebViewType.EXAM_TRAINING) {
            View webView = getZNWebViewProxy().getWebView();
            webView.post(new TimeLabelUpdater("updateTimeLabel", "", webView));
        }
    }

    @Override
    public void registerView(View view) {
        super.registerView(view);
        ImageView ivClose = (ImageView) view.findViewById(R.id.webView_iv_bosum_close);

        // 分享按钮
        ImageView shareButton = (ImageView) view.findViewById(R.id.no_title_right_share_button);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(
            WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info(TAG, "shouldOverrideUrlLoading type : " + getWebViewType() + " , url : "
                + url);

        // A tel: URL opens the dialer. Handling still falls through to the lastUrl check and the
        // superclass. A missing dialer activity is only logged.
        if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logThrowable(e);
            }
        }

        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        // Only navigations whose hit test type is UNKNOWN_TYPE update lastUrl, which
        // goBackOrFinish checks for the sign-work success page.
        if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
            lastUrl = url;
        }
        // The result is exactly what the superclass decides; this method adds no overrides of its
        // own.
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return false;
    }
}
