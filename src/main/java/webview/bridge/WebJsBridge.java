/*
 * JsBridgeContract implementation that WebViewFragment installs on its JsInterfaceManager.
 */
package webview.bridge;

import app.web.jsbridge.callback.JsBridgeContract;

public class WebJsBridge implements JsBridgeContract {

    public WebJsBridge(WebViewFragment webViewFragment) {

    }


}
