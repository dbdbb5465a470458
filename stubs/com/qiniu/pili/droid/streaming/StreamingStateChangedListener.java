// Stand-in for the Qiniu PLDroidMediaStreaming SDK (not served): push state changes.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
