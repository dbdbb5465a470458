// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. How a track fills its area in a merged stream.
package com.qiniu.droid.rtc.model;

public enum QNStretchMode {
    ASPECT_FILL, ASPECT_FIT, SCALE_TO_FIT
}
