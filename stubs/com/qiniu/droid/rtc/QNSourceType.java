// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. Source of a local track.
package com.qiniu.droid.rtc;

public enum QNSourceType {
    VIDEO_CAMERA, AUDIO
}
