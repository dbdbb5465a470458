// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. One published or remote media track.
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final String trackId;
    private final String userId;
    private final QNTrackKind trackKind;

    public QNTrackInfo(String trackId, String userId, QNTrackKind trackKind) {
        this.trackId = trackId;
        this.userId = userId;
        this.trackKind = trackKind;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public QNTrackKind getTrackKind() {
        return trackKind;
    }
}
