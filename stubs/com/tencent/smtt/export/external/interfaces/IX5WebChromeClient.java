// Stand-in for the Tencent X5 WebView SDK (TBS, not served): holds the callback that ends a page's
// full-screen (custom) view.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
