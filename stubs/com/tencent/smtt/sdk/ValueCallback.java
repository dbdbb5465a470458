// Stand-in for the Tencent X5 WebView SDK (TBS, not served): receives a value from the web view (for
// example the files a page's file chooser gets).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
