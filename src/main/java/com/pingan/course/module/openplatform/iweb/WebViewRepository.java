/*
 * Keeps a static per-web-view table of named views: each IZNWebView maps to a HashMap from a view
 * type string to a View. putView creates the inner map on first use, and getView and removeView do
 * nothing for a web view with no entry. logout drops and clears the whole entry; the proxy calls
 * it from onDestroy.
 */
package com.pingan.course.module.openplatform.iweb;

import android.view.View;

import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 针对不同webView的一些数据缓存，在onDestroy的时候进行清除
 */
public class WebViewRepository {

    /**
     * Entries hold strong references to the views and live until logout removes them.
     */
    private static final ConcurrentHashMap<IZNWebView, HashMap<String, View>> viewMapRepository = new ConcurrentHashMap<>();

    public static <T extends View> T getView(IZNWebView webView, String viewType) {
        if (!viewMapRepository.containsKey(webView)) {
            return null;
        }
        HashMap<String, View> viewMap = viewMapRepository.get(webView);
        if (viewMap == null) {
            return null;
        }
        // Unchecked cast: a wrong T makes the caller's assignment throw ClassCastException.
        return (T) viewMap.get(viewType);
    }

    public static void logout(IZNWebView webView) {
        if (!viewMapRepository.containsKey(webView)) {
            return;
        }
        HashMap<String, View> viewMap = viewMapRepository.remove(webView);
        if (viewMap != null) {
            viewMap.clear();
        }
    }

    public static void putView(IZNWebView webView, String viewType, View view) {
        HashMap<String, View> viewMap = null;
        if (!viewMapRepository.containsKey(webView)) {
            viewMap = new HashMap<>();
            viewMapRepository.put(webView, viewMap);
        } else {
            viewMap = viewMapRepository.get(webView);
        }

        if (viewMap != null) {
            viewMap.put(viewType, view);
        }
    }

    public static void removeView(IZNWebView webView, String viewType) {
        if (!viewMapRepository.containsKey(webView)) {
            return;
        }
        HashMap<String, View> viewMap = viewMapRepository.get(webView);
        if (viewMap != null) {
            viewMap.remove(viewType);
        }
    }
}
