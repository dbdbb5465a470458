/*
 * Configures the title bar and floating controls of a hosted web page from a WebViewParam.
 * setTitleBar is the entry point: it checks the proxy, the param and the proxy's IZNWebView, then
 * runs eight setters in a fixed order. Each setter looks up one named view through
 * WebViewRepository.getView and returns quietly when that view is absent. Whether the bar is
 * hidden is decided by isHideTitleBar from the title style, then a flag in the URL, then the page
 * type. Back buttons call handleBackPressed(0) on the proxy, close buttons call closeWebView, and
 * share buttons call startShare, while openPanoramaCache separately turns on the app cache for two
 * page types.
 */
package com.pingan.course.module.openplatform.iweb.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewUtils;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.course.module.openplatform.iweb.AbsZNWebViewProxy;
import com.pingan.course.module.openplatform.iweb.WebViewRepository;
import com.pingan.course.module.openplatform.iweb.constant.WebConstant;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CommonWebHelper {

    /**判断是否隐藏标题栏*/
    public static boolean isHideTitleBar(WebViewParam param) {
        // A null param never hides the bar; otherwise the checks run in order (title style, URL
        // flag, page type) and the first match wins.
        if(param==null){
            return false;
        }
        //如果传入样式设置标题栏隐藏，则标题栏隐藏
        if(param.getTitleStyle()<0){
            return true;
        }
        //根据showNavBar参数判断标题栏是否隐藏 showNavBar为0时，标题栏隐藏
        String url = param.getUrl();
        String showNavBar = null;// showNavBar 标题栏隐藏标志
        if (!TextUtils.isEmpty(url)) {
            String key = WebConstant.SHOW_NAV_BAR +"=";
            if(!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(key)){
                if(url.contains(key)){
                    // Worked trace: if the URL ends in "<SHOW_NAV_BAR>=0&x=1", reStr becomes
                    // "0&x=1", endIndex is 1 and showNavBar is "0"; only the first occurrence of
                    // the key is read.
                    String reStr = url.substring(url.indexOf(key)+key.length());
                    int endIndex = reStr.indexOf("&");
                    // With no following '&' the value runs to the end of the URL.
                    if(endIndex<0){
                        endIndex = reStr.length();
                    }
                    showNavBar = reStr.substring(0, endIndex);
                }
            }
            // Only the exact value "0" hides the bar; "1", an empty value or a missing key fall
            // through to the type check.
            if (TextUtils.equals(showNavBar, "0")) {
                return true;
            }
        }
        //根据webViewType 判断标题栏是否隐藏
        WebViewType type = param.getType();
        if(type==null){
            return false;
        }
        // Types not listed here keep the bar visible.
        switch (type){
            case OFFER:
            case EXAM:
            case EXAM_RESULT:
            case TEST_16PF:
            case TEST_IQ:
            case TEST_IT:
            case EXAM_TRAINING:
            case PUBLIC_EXAM:
            case HEALTH:
                return true;
        }
        return false;
    }

    private static boolean isShareEnable(WebViewParam param) {
        // Sharing is offered whenever the URL contains WebConstant.TAG_SHARE anywhere as a
        // substring; param must be non-null, which setTitleBar guarantees for its callees.
        if (!TextUtils.isEmpty(param.getUrl()) && param.getUrl().contains(WebConstant.TAG_SHARE)) {
            return true;
        }
        return false;
    }

    public static void openPanoramaCache(WebView webView, WebViewParam param) {
        // Only PANORAMA_MAP and MICORO_POSTER pages get the app cache and LOAD_DEFAULT mode; for
        // any other type, or a null webView or param, the settings are left untouched.
        if (param != null && (param.getType() == WebViewType.PANORAMA_MAP || param.getType() == WebViewType.MICORO_POSTER) && webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    private static void setBoSumCloseBtn(@NonNull final AbsZNWebViewProxy webViewProxy, @NonNull WebViewParam param) {
        ImageView view = (ImageView) WebViewRepository.getView(webViewProxy.getIZNWebView(),"ivBoSumClose");
        if (view == null) {
            return;
        }
        ViewMoveHelper viewMoveUtils = new ViewMoveHelper(view);
        viewMoveUtils.setCanMove(true);
        viewMoveUtils.moveEnd(ViewUtils.floatDpToPx(ZNApplication.appContext, 30));
        // A click detected by ViewMoveHelper closes the whole web view, so dragging and tapping
        // the same button share one touch path.
        ViewMoveHelper.OnTouchListener onTouchListener = new ViewMoveHelper.OnTouchListener() {
            @Override
            public void onClickListener() {
                webViewProxy.closeWebView();
            }
        };
        viewMoveUtils.setOnTouchListener(onTouchListener);
        // Every raw touch event is forwarded to the helper, and its return value decides whether
        // the event is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewMoveUtils.onTouchEvenListener(event);
            }
        });

    }

    private static void setLeftButton(@NonNull final AbsZNWebViewProxy webViewProxy, @NonNull WebViewParam param) {
        View view = WebViewRepository.getView(webViewProxy.getIZNWebView(),"titleLeftButton");
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button goes through the proxy's back handling rather than
                // closing the page outright.
                webViewProxy.handleBackPressed(0);
            }
        });
    }

    /**
     * 点x返回
     * */
    private static void setLeftCloseBtn(@NonNull final AbsZNWebViewProxy webViewProxy, @NonNull WebViewParam param) {
        IZNWebView iznWebView = webViewProxy.getIZNWebView();
        ImageView closeBtn = (ImageView)WebViewRepository.getView(iznWebView,"titleLeftCloseButton");
        View titleTextLayout = WebViewRepository.getView(iznWebView,"titleTextLayout");
        if(closeBtn==null||titleTextLayout==null){
            return;
        }
        // The cast requires the parent to supply MarginLayoutParams; a different layout params
        // type would throw ClassCastException here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)titleTextLayout.getLayoutParams();
        boolean checkPermission = param.isShowClose();
        // With the close button shown, the title text is inset 75dp on each side, and 45dp without
        // it; left and right margins are always set equal.
        if(checkPermission){
            closeBtn.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = ViewUtils.floatDpToPx(ZNApplication.appContext,75f);
            layoutParams.rightMargin = ViewUtils.floatDpToPx(ZNApplication.appContext,75f);
        }else{
            closeBtn.setVisibility(View.GONE);
            layoutParams.leftMargin = ViewUtils.floatDpToPx(ZNApplication.appContext,45f);
            layoutParams.rightMargin = ViewUtils.floatDpToPx(ZNApplication.appContext,45f);
        }
        // Setting the params again is what applies the changed margins.
        titleTextLayout.setLayoutParams(layoutParams);
        // The listener is attached even when the button is GONE; a GONE view receives no clicks.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewProxy.closeWebView();
            }
        });
    }

    private static void setNoTitleBackButton(@NonNull final AbsZNWebViewProxy webViewProxy, @NonNull WebViewParam param) {
        // Runs only for STYLE_NO_TITLE_SHOW_BACK_BUTTON. setNoTitleBackShareButton, called next,
        // shows this same "noTitleBackButton" view without any style check whenever a share button
        // view also exists.
        if (param.getTitleStyle() != WebViewParam.STYLE_NO_TITLE_SHOW_BACK_BUTTON) {
            return;
        }
        View button = WebViewRepository.getView(webViewProxy.getIZNWebView(),"noTitleBackButton");
        if (button == null) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewProxy.handleBackPressed(0);
            }
        });
    }

    /**
     * 分享按钮和返回按钮
     */
    private static void setNoTitleBackShareButton(@NonNull final AbsZNWebViewProxy webViewProxy, @NonNull WebViewParam param) {
        IZNWebView iznWebView = webViewProxy.getIZNWebView();
        View backButton = WebViewRepository.getView(iznWebView,"noTitleBackButton");
        View shareButton = WebViewRepository.getView(iznWebView,"noTitleBackShareButton");
        // Both views are required; if either is missing, neither is made visible.
        if (backButton == null || shareButton == null) {
            return;
        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewProxy.handleBackPressed(0);
            }
        });
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewProxy.startShare(v);
            }
        });
    }

    private static void setRightButton(@NonNull final AbsZNWebViewProxy webViewProxy, @NonNull WebViewParam param) {
        View view = WebViewRepository.getView(webViewProxy.getIZNWebView(),"titleRightButton");
        if (view == null) {
            return;
        }
        // The button is only ever made visible here, never hidden, so without sharing it keeps the
        // visibility set by its layout.
        boolean shareEnable = isShareEnable(param);
        if (shareEnable) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webViewProxy.startShare(v);
                }
            });
        }
    }

    private static void setTitle(@NonNull IZNWebView iznWebView, @NonNull WebViewParam param) {
        TextView titleView = (TextView)WebViewRepository.getView(iznWebView,"titleTextView_1");
        if (titleView == null) {
            return;
        }
        String title = param.getTitle();
        // When isNoTitle is set or the title is empty, the text becomes "" and the bar shows no
        // caption.
        if (param.isNoTitle() || TextUtils.isEmpty(title)) {
            title = "";
        }
        titleView.setText(title);
        // NEW_QUESTION uses INVISIBLE rather than GONE, so the title still takes up its space in
        // the bar.
        if(param.getType() == WebViewType.NEW_QUESTION){
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    public static void setTitleBar(AbsZNWebViewProxy webViewProxy, WebViewParam param) {
        if (webViewProxy == null || param == null) {
            return;
        }
        // Every setter needs the IZNWebView, so returning here skips the whole bar.
        IZNWebView iznWebView = webViewProxy.getIZNWebView();
        if(iznWebView==null){
            return;
        }

        // Each setter handles its own missing view, so one absent element does not stop the others
        // from being configured.
        setTitleLayout(iznWebView, param);
        setLeftButton(webViewProxy, param);
        setTitle(iznWebView, param);
        setRightButton(webViewProxy, param);
        setLeftCloseBtn(webViewProxy,param);//×号关闭按钮
        setBoSumCloseBtn(webViewProxy,param);//可拖动的关闭按钮
        setNoTitleBackButton(webViewProxy, param);//隐藏标题栏时设置返回按钮
        setNoTitleBackShareButton(webViewProxy,param);//分享和返回按钮
    }

    private static void setTitleLayout(@NonNull IZNWebView iznWebView,@NonNull WebViewParam param) {
        View titleLayout = WebViewRepository.getView(iznWebView,"titleLayout");
        if (titleLayout == null) {
            return;
        }
        // The bar is only ever hidden here, never set VISIBLE, so a bar hidden by its layout stays
        // hidden.
        if (isHideTitleBar(param)) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    public static void showPanoramaWelcome(Activity activity, WebView webView, WebViewParam param) {

    }

    public static void registerSaveImageLongClick(Activity activity, WebView webView, WebViewParam param) {

    }

    public static void specialUrlHandle(WebViewParam param, BaseActivity activity) {
    }

    private static void selectPage(WebViewParam param, BaseActivity activity) {
    }


}
