/*
 * Concrete proxy that adds the show and hide callbacks for full-screen custom views, forwarding
 * both straight to the page listener; everything else is inherited.
 */
package com.pingan.course.module.openplatform.iweb;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.course.module.openplatform.iweb.listener.WebBehaviorListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class ZNWebViewProxy extends AbsZNWebViewProxy {

    public ZNWebViewProxy(Activity activity, WebViewParam webViewParam, WebBehaviorListener listener) {
        super(activity, webViewParam, listener);
    }

    public ZNWebViewProxy(Fragment fragment, WebViewParam webViewParam, WebBehaviorListener listener) {
        super(fragment, webViewParam, listener);
    }

    @Override
    public void onHideCustomView() {
        getPageListener().onHideCustomView();
    }

    /**
     * The page listener receives the view and its callback unchanged, so it must call the callback
     * itself to leave full screen.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        getPageListener().onShowCustomView(view, customViewCallback);
    }


}
