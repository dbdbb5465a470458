/*
 * Gives the platform's navigation interface the title-bar views of a web view page. Each getter
 * looks up a view by a fixed resource name through WebViewRepository, using the web view given at
 * construction. The lifecycle hooks do nothing.
 */
package com.pingan.course.module.openplatform.iweb.apdater;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pingan.course.module.openplatform.business.INavigation;
import com.pingan.course.module.openplatform.iweb.WebViewRepository;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

public class WebNavigationAdapter implements INavigation {

    private IZNWebView mWebView;

    public WebNavigationAdapter(IZNWebView webView) {
        mWebView = webView;
    }

    /**
     * T is inferred from each getter's return type, so the looked-up view is cast to that class
     * where the getter returns it.
     */
    private <T extends View> T getView(String resourceName) {
        return WebViewRepository.getView(mWebView, resourceName);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {

    }

    @Override
    public RelativeLayout getLayout() {
        return getView("titleLayout");
    }

    @Override
    public Button getLeftButton() {
        return getView("titleLeftButton");
    }

    @Override
    public Button getRightButton() {
        return getView("titleRightButton");
    }

    @Override
    public RoundedImageView getRoundedImageView1() {
        return getView("roundImageView_1");
    }

    @Override
    public TextView getTextView1() {
        return getView("titleTextView_1");
    }

    @Override
    public TextView getTextView2() {
        return getView("titleTextView_2");
    }

    @Override
    public TextView getTextView3() {
        return getView("titleTextView_3");
    }

    @Override
    public ImageView getImageView1() {
        return getView("imageView_1");
    }
}
