// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service, its environment
// set-up does nothing here.
package com.qiniu.droid.rtc;

import android.content.Context;

public class QNRTCEnv {

    public static void init(Context context) {
    }
}
