// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. Kind of a media track.
package com.qiniu.droid.rtc;

public enum QNTrackKind {
    VIDEO, AUDIO
}
