// Stand-in for the Qiniu PLDroidMediaStreaming SDK (not served): the push settings, only kept.
package com.qiniu.pili.droid.streaming;

public class StreamingProfile {

    public enum ENCODING_ORIENTATION {
        PORT, LAND
    }

    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    private String publishUrl;
    private ENCODING_ORIENTATION encodingOrientation = ENCODING_ORIENTATION.PORT;
    private EncoderRCModes encoderRCMode;
    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;

    public StreamingProfile setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.encodingOrientation = orientation;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        this.encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setVideoQuality(int quality) {
        this.videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        this.audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        this.encodingSizeLevel = level;
        return this;
    }
}
