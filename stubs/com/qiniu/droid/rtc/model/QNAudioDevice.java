// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. Audio output route.
package com.qiniu.droid.rtc.model;

public enum QNAudioDevice {
    SPEAKER_PHONE, EARPIECE, WIRED_HEADSET, BLUETOOTH, NONE
}
