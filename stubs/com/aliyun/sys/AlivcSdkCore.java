// Stand-in for the Aliyun short-video SDK core (com.aliyun.sys.AlivcSdkCore, not served): the video
// SDK is a host service, registering the app does nothing here.
package com.aliyun.sys;

import android.content.Context;

public class AlivcSdkCore {

    public static void register(Context context) {
    }

    public enum AlivcLogLevel {
        AlivcLogVerbose, AlivcLogDebug, AlivcLogInfo, AlivcLogWarn, AlivcLogError
    }

    public static void setLogLevel(AlivcLogLevel level) {
    }
}
