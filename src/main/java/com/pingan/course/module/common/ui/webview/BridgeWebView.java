/*
 * Builds an X5WebView with both scroll bars hidden and then passes it to ViewUtils.setupWebView;
 * each constructor runs setupView only after the parent constructor has applied its own settings.
 */
package com.pingan.course.module.common.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import app.util.ViewUtils;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class BridgeWebView extends X5WebView {

    public BridgeWebView(Context context) {
        super(context);
        setupView();
    }

    public BridgeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupView();
    }

    public final void setupView() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        ViewUtils.setupWebView(this);
    }
}
