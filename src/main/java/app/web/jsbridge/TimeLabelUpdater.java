/*
 * Runnable that calls a page JavaScript function by loading a "javascript:" URL into the given
 * view. It loads only when the view is an X5 WebView; otherwise it just logs. Exceptions are
 * caught and their message is logged.
 */
package app.web.jsbridge;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.util.log.Logger;

public final class TimeLabelUpdater implements Runnable {
    public final String functionName;
    public final String argument;
    public final View view;

    public TimeLabelUpdater(String functionName, String argument, View view) {
        this.functionName = functionName;
        this.argument = argument;
        this.view = view;
    }

    @Override
    public void run() {
        String url;
        try {
            // The argument is inserted verbatim, so it must already be valid script text. Example:
            // functionName "update" and argument "'12:30'" give "javascript:update('12:30')".
            url = "javascript:" + functionName + "(" + argument + ")";
            Logger.info("WebViewSettingUtil", "loadUrl() called with: url = " + url);
            if (view instanceof WebView) {
                ((WebView) view).loadUrl(url);
            }
            Logger.info("WebViewSettingUtil", "javascript run() called : url = " + url);
        } catch (Exception e) {
            Logger.error("JSCallNative", e.getMessage());
        }

    }
}
