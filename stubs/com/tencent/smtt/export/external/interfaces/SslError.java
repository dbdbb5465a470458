// Stand-in for the Tencent X5 WebView SDK (TBS, not served): a certificate error of a page load.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();

    String getUrl();
}
