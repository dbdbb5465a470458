// Stand-in for the Tencent X5 WebView SDK (TBS, not served): the X5 kernel set-up. There is no X5
// kernel here, every web view runs on the system android.webkit.WebView, so initX5Environment reports
// at once that the kernel is ready and that the X5 view was not loaded (onViewInitFinished(false)),
// and getTbsVersion answers 0 (no X5 kernel installed).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    private static boolean downloadWithoutWifi;
    private static boolean forceSystemWebView = true;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5CoreInitSucceed);
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
        downloadWithoutWifi = enabled;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void forceSysWebView() {
        forceSystemWebView = true;
    }

    public static void unForceSysWebView() {
        forceSystemWebView = false;
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }
}
