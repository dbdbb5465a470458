// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. The engine has
// no media server here: joining reports the room as connected, publishing reports the local tracks
// as published, leaving reports the room as left; no remote user ever joins and messages go nowhere.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;

import java.util.ArrayList;
import java.util.List;

public class QNRTCEngine {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final QNRTCSetting setting;
    private QNRTCEngineEventListener listener;
    private boolean autoSubscribe = true;
    private boolean capturing;
    private boolean audioMuted;
    private boolean joined;
    private int trackCount;

    private QNRTCEngine(QNRTCSetting setting) {
        this.setting = setting;
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting) {
        return new QNRTCEngine(setting);
    }

    public void setEventListener(QNRTCEngineEventListener listener) {
        this.listener = listener;
    }

    public void setAutoSubscribe(boolean autoSubscribe) {
        this.autoSubscribe = autoSubscribe;
    }

    public void joinRoom(String roomToken) {
        joined = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && joined) listener.onRoomStateChanged(QNRoomState.CONNECTED);
            }
        });
    }

    public void leaveRoom() {
        if (!joined) return;
        joined = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRoomLeft();
            }
        });
    }

    public void destroy() {
        joined = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public TrackInfoBuilder createTrackInfoBuilder() {
        return new TrackInfoBuilder();
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        final List<QNTrackInfo> published = new ArrayList<>(tracks);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && joined) listener.onLocalPublished(published);
            }
        });
    }

    public void subscribeTracks(List<QNTrackInfo> tracks) {
    }

    public void setRenderWindow(QNTrackInfo track, QNSurfaceView view) {
    }

    public void startCapture() {
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
    }

    public void muteLocalAudio(boolean muted) {
        audioMuted = muted;
    }

    public void enableStatistics(int intervalSeconds) {
    }

    public void sendMessage(List<String> users, String messageId, String content) {
    }

    public void createMergeJob(final QNMergeJob job) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && joined) listener.onCreateMergeJobSuccess(job.getMergeJobId());
            }
        });
    }

    public void setMergeStreamLayouts(List<QNMergeTrackOption> options, String mergeJobId) {
    }

    public void stopMergeStream(String mergeJobId) {
    }

    /** Builds the description of a local track. */
    public class TrackInfoBuilder {
        private QNSourceType sourceType = QNSourceType.VIDEO_CAMERA;
        private QNVideoFormat videoEncodeFormat;
        private int bitrate;
        private boolean master;

        public TrackInfoBuilder setVideoEncodeFormat(QNVideoFormat format) {
            this.videoEncodeFormat = format;
            return this;
        }

        public TrackInfoBuilder setSourceType(QNSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public TrackInfoBuilder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public TrackInfoBuilder setMaster(boolean master) {
            this.master = master;
            return this;
        }

        public QNTrackInfo create() {
            trackCount++;
            QNTrackKind kind = sourceType == QNSourceType.AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO;
            return new QNTrackInfo("local-" + trackCount, null, kind);
        }
    }
}
