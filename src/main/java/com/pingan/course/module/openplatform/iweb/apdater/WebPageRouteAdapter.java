/*
 * Handles a web page's page-routing requests for the activity that hosts it. finishActivity closes
 * that activity after a short delay. resume runs the stored back callback at most once and then
 * clears it. destroy drops the activity reference, and the delayed close checks that reference
 * before acting.
 */
package com.pingan.course.module.openplatform.iweb.apdater;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.course.module.openplatform.business.CallBack;
import com.pingan.course.module.openplatform.business.IPageRouter;
import com.pingan.course.module.openplatform.iweb.listener.WebBehaviorListener;

public class WebPageRouteAdapter implements IPageRouter {

    private static final String PA_E_SALE_ACTION_TEST = "paexingxiao://?"
            + "action=esales-local"
            + "&from=otherAPP"
            + "&url=mutiple_h5/as/kde-esales-vue/module/eDianTong.html#/topicDetail?subjectNo=zt1906210003&backFlag=common";

    private static final String PA_E_SALE_ACTION_PRO = "paexingxiao://?"
            + "action=esales-local"
            + "&from=otherAPP"
            + "&url=mutiple_h5/as/kde-esales-vue/module/eDianTong.html#/topicDetail?subjectNo=zt1903270001&backFlag=common";

    private static final String PA_E_SALE_ACTION = "paexingxiao://?"
            + "action=classLive";

    private Activity mActivity;
    private CallBack mPageRouterCallBack;
    private WebBehaviorListener mWebBehaviorListener;
    private WebViewParam mWebViewParam;

    public WebPageRouteAdapter(Activity activity, WebBehaviorListener webBehaviorListener, WebViewParam webViewParam) {
        mActivity = activity;
        mWebBehaviorListener = webBehaviorListener;
        mWebViewParam = webViewParam;
    }


    @Override
    public void destroy() {
        mActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {
        // Clearing the callback after the call means a later resume does not fire onBack again.
        if (mPageRouterCallBack != null) {
            mPageRouterCallBack.onBack();
            mPageRouterCallBack = null;
        }
    }

    @Override
    public void finishActivity() {
        // Nothing is scheduled when the activity is already gone or finishing.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        // The finish runs on the main thread 500 ms later, so this method can be called from any
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs again because destroy may have cleared the activity during the
                // delay, or the activity may have started finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.finish();
            }
        }, 500);
    }

}
