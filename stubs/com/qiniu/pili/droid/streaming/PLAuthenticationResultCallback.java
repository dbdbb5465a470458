// Stand-in for the Qiniu PLDroidMediaStreaming SDK (not served): result of the SDK key check.
package com.qiniu.pili.droid.streaming;

public interface PLAuthenticationResultCallback {
    void onAuthorizationResult(int result);
}
