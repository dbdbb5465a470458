// Stand-in for the Qiniu PLDroidMediaStreaming SDK (not served): the states a push reports.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    READY, STREAMING, SHUTDOWN, OPEN_CAMERA_FAIL, INVALID_STREAMING_URL, UNAUTHORIZED_STREAMING_URL,
    AUDIO_RECORDING_FAIL, IOERROR, DISCONNECTED
}
