// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. Statistics of one track, read through public fields.
package com.qiniu.droid.rtc;

public class QNStatisticsReport {
    public String userId;
    public QNTrackKind trackKind;
    public int videoBitrate;
    public int frameRate;
    public int videoPacketLostRate;
}
