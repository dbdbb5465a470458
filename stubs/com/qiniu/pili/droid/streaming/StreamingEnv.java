// Stand-in for the Qiniu PLDroidMediaStreaming SDK (not served): live streaming is a host service,
// its environment set-up does nothing here. The SDK's licence key check has no licence server to ask,
// so it always refuses (0) and the host screen stays closed; no stream is pushed anywhere.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context) {
    }

    public static void checkAuthentication(PLAuthenticationResultCallback callback) {
        if (callback != null) {
            callback.onAuthorizationResult(0);
        }
    }
}
