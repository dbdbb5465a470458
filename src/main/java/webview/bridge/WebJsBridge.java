package webview.bridge;

import com.app.module.web.common.js.bridge.contract.JsBridgeContract;

public class WebJsBridge implements JsBridgeContract {

    /**
     * The fragment argument is not kept, so this bridge holds no reference to the fragment.
     */
    public WebJsBridge(WebViewFragment webViewFragment) {

    }


}
