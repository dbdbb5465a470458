// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. Settings of a server-side merge (recording) job.
package com.qiniu.droid.rtc.model;

public class QNMergeJob {
    private String mergeJobId;
    private String publishUrl;
    private int width;
    private int height;
    private int bitrate;
    private int minBitrate;
    private int maxBitrate;
    private int fps;
    private QNStretchMode stretchMode;

    public String getMergeJobId() {
        return mergeJobId;
    }

    public void setMergeJobId(String mergeJobId) {
        this.mergeJobId = mergeJobId;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setStretchMode(QNStretchMode stretchMode) {
        this.stretchMode = stretchMode;
    }
}
