// Stand-in for the iFlytek AITRS voice-coach SDK (com.iflytek.aitrs.sdk.api.AitrsCallback): the
// result of initialising the SDK, as the app's shortcut reads it.
package com.iflytek.aitrs.sdk.api;

public interface AitrsCallback {
    void initFailed(int code, String message);

    void initSuccess();
}
