// Stand-in for the Tencent X5 WebView SDK (TBS, not served): goes on with or stops a load that hit a
// certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
