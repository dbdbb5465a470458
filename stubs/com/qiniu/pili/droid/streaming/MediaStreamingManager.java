// Stand-in for the Qiniu PLDroidMediaStreaming SDK (not served). Camera capture and pushing a live
// stream are host services: nothing is captured or sent. The manager keeps its settings and
// reports the states a working push goes through (READY once the preview resumes, STREAMING while
// pushing, SHUTDOWN when stopped) on the main thread, so the host screen runs its own flow.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener stateListener;
    private StreamingPreviewCallback previewCallback;
    private AudioSourceCallback audioSourceCallback;
    private StreamingProfile profile;
    private boolean streaming;
    private boolean muted;
    private boolean previewMirror;
    private boolean encodingMirror;

    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, AVCodecType codecType) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        this.previewCallback = callback;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        this.audioSourceCallback = callback;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting, StreamingProfile profile) {
        this.profile = profile;
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public boolean resume() {
        report(StreamingState.READY);
        return true;
    }

    public void pause() {
        streaming = false;
    }

    public boolean startStreaming() {
        streaming = true;
        report(StreamingState.STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        if (streaming) {
            streaming = false;
            report(StreamingState.SHUTDOWN);
        }
        return true;
    }

    public void notifyActivityOrientationChanged() {
    }

    public void mute(boolean mute) {
        this.muted = mute;
    }

    public boolean switchCamera() {
        return true;
    }

    public boolean setPreviewMirror(boolean mirror) {
        this.previewMirror = mirror;
        return true;
    }

    public boolean setEncodingMirror(boolean mirror) {
        this.encodingMirror = mirror;
        return true;
    }

    public void destroy() {
        streaming = false;
        stateListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void report(final StreamingState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state, null);
                }
            }
        });
    }
}
