/*
 * Empty implementation of WebBehaviorListener: loadUrl returns false and every other method does
 * nothing. Subclasses override only the callbacks they use.
 */
package com.pingan.course.module.openplatform.iweb.listener.impl;

import android.view.View;

import com.pingan.course.module.openplatform.iweb.listener.WebBehaviorListener;

public class SimpleWebBehaviorListener implements WebBehaviorListener {
    @Override
    public void addLoading() {

    }

    @Override
    public void startShare(View v) {

    }

    @Override
    public boolean loadUrl(final String url) {
        return false;
    }

    @Override
    public void handleBackPressed(int backType) {

    }

    @Override
    public void handleError() {

    }

    @Override
    public void cancelLoading() {

    }
}
