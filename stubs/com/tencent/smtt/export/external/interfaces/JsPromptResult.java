// Stand-in for the Tencent X5 WebView SDK (TBS, not served): the answer to a page's prompt().
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult {

    void confirm();

    void confirm(String result);

    void cancel();
}
