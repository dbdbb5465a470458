/*
 * Keeps every web view wrapper in one static list, shared by all group instances and ordered
 * newest first, and destroys each wrapper as it is removed. Membership uses equals, so adding the
 * same wrapper twice stores it twice.
 */
package com.pingan.course.module.openplatform.view.webview;

import app.util.log.Logger;

import java.util.LinkedList;

public class ZNWebViewGroup {

    private static final String TAG = ZNWebViewGroup.class.getSimpleName();

    private static final LinkedList<IZNWebView> sZNWebViewList = new LinkedList<>();

    public void add(IZNWebView webView) {
        Logger.info(TAG, String.format("add webView:%s into group", webView));
        sZNWebViewList.addFirst(webView);
    }

    public void remove(IZNWebView webView) {
        Logger.info(TAG, String.format("remove webView:%s ", webView));
        if (sZNWebViewList.contains(webView)) {
            webView.destroy();
            if (sZNWebViewList.getFirst().equals(webView)) {
                sZNWebViewList.pop();
            } else {
                sZNWebViewList.remove(webView);
            }
        }
    }

    /**
     * Destroys wrappers from the oldest to the newest, then clears the list.
     */
    public void removeAll() {
        Logger.info(TAG, "add all webView into group");

        for (int i = sZNWebViewList.size()-1; i>=0; --i) {
            IZNWebView webView = sZNWebViewList.get(i);
            webView.destroy();
            sZNWebViewList.remove(webView);
        }
        sZNWebViewList.clear();
    }
}
