/*
 * Actions a web component asks its host for: showing or cancelling loading, sharing from a view,
 * loading a URL with a boolean answer, back handling by WebBackType kind, and errors.
 */
package com.pingan.course.module.openplatform.iweb.listener;

import android.view.View;

public interface WebBehaviorListener {

    void addLoading();

    void startShare(View v);

    boolean loadUrl(String url);

    void handleBackPressed(final int backType);

    void handleError();

    void cancelLoading();
}
