// Stand-in for the Qiniu PLDroidMediaStreaming SDK (not served): live streaming is a host service,
// its environment set-up does nothing here.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context) {
    }
}
