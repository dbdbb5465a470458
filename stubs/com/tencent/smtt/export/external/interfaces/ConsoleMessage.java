// Stand-in for the Tencent X5 WebView SDK (TBS, not served): a console message of the page, as the
// stand-in WebChromeClient hands it on from android.webkit.ConsoleMessage.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    enum MessageLevel {TIP, LOG, WARNING, ERROR, DEBUG}

    MessageLevel messageLevel();

    String message();

    String sourceId();

    int lineNumber();
}
