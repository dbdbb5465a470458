// Stand-in for the Qiniu PLDroidMediaStreaming SDK (not served): encoder choice.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
