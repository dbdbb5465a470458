// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. Room connection states.
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE, CONNECTING, CONNECTED, RECONNECTING, RECONNECTED
}
