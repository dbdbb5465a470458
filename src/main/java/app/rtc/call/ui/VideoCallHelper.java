/*
 * Runs one outgoing one-to-one video call. startOutgoingCall chains server requests to obtain a
 * room, and startRtcSession then builds the large and small call layouts, configures the RTC
 * engine and joins the room. While the room is connected but the call is unanswered, a looping
 * ringtone plays and a call message is repeated every second until the callee answers, refuses or
 * is busy, or 60 seconds pass. Once answered, local tracks are published, a merged stream is
 * composed, and timers exchange per-second messages and enforce an idle limit and a four-hour
 * limit. Every ending goes through leaveRoom2 and finishSession, which the leaving and finished
 * flags let run only once, and the CallEndListener then receives the close result.
 */
package app.rtc.call.ui;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;
import com.qiniu.droid.rtc.model.QNStretchMode;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.QNRoomMessage;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RtcRoomCloseVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RtcRoomVo;

import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import app.main.core.widget.drag.TouchMoveHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Registered as the click listener for the buttons of both view holders and for the large remote
 * surface; onClick tells the views apart by identity.
 */
public class VideoCallHelper implements View.OnClickListener {

    /**
     * Host activity, used for strings, inflation, the window focus and the loading overlay; the
     * engine and sounds get its application context instead.
     */
    private final Activity activity;
    /**
     * Receives the full-screen call layout; swapVideoViews toggles the visibility of its first
     * child.
     */
    private final ViewGroup bigContainer;
    private final ViewGroup smallContainer;

    private BigViewHolder bigView;
    private SmallViewHolder smallView;
    /**
     * Image resource shown by ImageLoader until avatarUrl loads.
     */
    private int avatarPlaceholder;

    /**
     * Created in startRtcSession and destroyed in finishSession; methods that run before a room
     * exists must not depend on it.
     */
    private QNRTCEngine rtcEngine;

    /**
     * Compared with ViewUtils.isSameId against sender, recipient and track owner IDs so events
     * from anyone else in the room are ignored.
     */
    private String remoteUserId;
    /**
     * Copied from UserSession when the call starts; incoming messages must name this ID as
     * recipient.
     */
    private String userId;
    private String remoteUserName;
    private String avatarUrl;

    /**
     * Ringing, periodic status report and 15-second idle countdown; each end path disposes
     * whichever of these were started.
     */
    private Disposable ringTimer, noAnswerTimer, hangupTimer;
    /**
     * Call-duration clock, per-second outgoing message, and the one-shot snapshot delay from
     * scheduleMergeUpdate.
     */
    private Disposable durationTimer, statusTimer, keepAliveTimer;
    /**
     * Zero until onCallAnswered stores SystemClock.elapsedRealtime(); many methods use
     * callStartTime > 0 as the test for an answered call.
     */
    private long callStartTime;
    /**
     * Set on the first CONNECTED room state so that a later CONNECTED event does not restart the
     * ringing.
     */
    private boolean callStarted = false;
    private long durationSeconds;
    private int[] soundResIds;
    /**
     * Counts ringing ticks; 30 triggers a reminder toast and 60 ends the attempt.
     */
    private int ringSeconds;

    private QNTrackInfo videoTrack;
    private QNTrackInfo audioTrack;
    /**
     * Kept so swapVideoViews can move the remote video between surfaces and updateMergeLayout can
     * place it in the merged stream.
     */
    private QNTrackInfo remoteVideoTrack;
    private QNTrackInfo remoteAudioTrack;
    /**
     * IDs reported in onLocalPublished; the merge layout includes local tracks only once these are
     * set.
     */
    private String videoTrackId;
    private String audioTrackId;

    private boolean muted = false;
    private boolean videoVisible = true;
    /**
     * True only while pauseVideo has stopped capture, so resumeVideo restarts capture only in that
     * case.
     */
    private boolean capturePaused = false;
    /**
     * Set by the first leaveRoom2 call; later calls return at once and handleMessage drops every
     * further message.
     */
    private boolean leaving = false;
    /**
     * Set by the first finishSession call so timers are disposed and the engine destroyed only
     * once.
     */
    private boolean finished = false;

    private RtcRoomVo roomVo;
    /**
     * Merge job created on answer; its job ID addresses layout updates and is stopped in
     * finishSession.
     */
    private QNMergeJob callFrameIndex;
    private int soundIndex;
    private CallEndListener endListener;
    /**
     * Holds the sample IDs returned by SoundPool.load, in the same order as soundResIds: index 0
     * is the ringtone, index 1 the hang-up sound.
     */
    private int[] soundStreamIds;
    private SoundPool soundPool;
    /**
     * Stream ID of the looping ringtone, or 0 when none is playing.
     */
    private int ringStreamId;
    /**
     * Consecutive remote statistics rounds with high video packet loss; three in a row show a
     * warning.
     */
    private int packetLossCount;
    /**
     * Consecutive local video reports below the quality thresholds; three in a row show a warning.
     */
    private int badBitrateCount;
    /**
     * Earliest wall-clock time at which the next low-bitrate toast may appear; starts at 0 so the
     * first warning shows immediately.
     */
    private long lastToastTime;

    /**
     * Only stores the views; nothing happens until startOutgoingCall is called.
     */
    public VideoCallHelper(Activity activity, ViewGroup bigContainer, ViewGroup smallContainer) {
        this.activity = activity;
        this.bigContainer = bigContainer;
        this.smallContainer = smallContainer;
    }

    private void startCallTimers() {
        // Disposing first keeps a repeated call from leaving an earlier periodic report running
        // alongside the new one.
        if (noAnswerTimer != null) noAnswerTimer.dispose();
        // interval, not timer: status 2 is reported every 300 seconds for as long as the answered
        // call lasts, not once.
        noAnswerTimer = Observable.interval(300, 300, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        reportCallStatus(2);
                    }
                });
        // Sends action 5 to the callee every second; the other side's action 5 messages are what
        // keep restartIdle-style checks in startIdleTimer from expiring.
        statusTimer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        QNRoomMessage msg = new QNRoomMessage();
                        msg.setAction(5);
                        msg.setToUser(remoteUserId);
                        rtcEngine.sendMessage(null, null, JsonUtils.toJson(msg));
                    }
                });
    }

    /**
     * Restarts a 15-second countdown; it is called on answer and on every incoming action 5, so
     * the call ends with hangUp(true, false) only after 15 seconds with no such message.
     */
    private void startIdleTimer() {
        if (hangupTimer != null) hangupTimer.dispose();
        hangupTimer = Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        hangUp(true, false);
                    }
                });
        // 4 * 60 * 60 * 1000 = 14,400,000 ms, i.e. four hours since the answer; the limit is
        // checked only when this method runs, that is on answer and on each incoming action 5.
        if (callStartTime != 0 && SystemClock.elapsedRealtime() - callStartTime >= 4 * 60 * 60 * 1000) {
            hangUp(false, true);
        }
    }

    /**
     * Ends the call from outside, the same way the end-call button does.
     */
    public void hangUp() {
        // Both flags false: the room is closed with action 1 and the toast depends only on whether
        // the call was answered.
        hangUp(false, false);
    }

    /**
     * noAnswer selects close action 6 instead of 1; limitReached only changes the toast shown for
     * an answered call.
     */
    private void hangUp(boolean noAnswer, boolean limitReached) {
        if (ringTimer != null) ringTimer.dispose();
        if (noAnswerTimer != null) noAnswerTimer.dispose();
        if (statusTimer != null) statusTimer.dispose();
        if (hangupTimer != null) hangupTimer.dispose();
        if (keepAliveTimer != null) keepAliveTimer.dispose();
        stopRingSound();
        // Sound and toast run before the room is left, so they play even though leaveRoom2 may
        // already be in progress from another path.
        playHangupSound();
        if (callStartTime > 0) {
            if (limitReached) {
                ToastUtils.show(activity.getString(R.string.video_call_activity_024));
            } else {
                ToastUtils.show(activity.getString(R.string.video_call_activity_012));
            }
        } else {
            ToastUtils.show(activity.getString(R.string.video_call_activity_020));
        }
        // Action 3 is the same message that the receiving side handles in onRemoteDeclined, so the
        // callee is told the call ended before this side leaves.
        QNRoomMessage msg = new QNRoomMessage();
        msg.setAction(3);
        msg.setToUser(remoteUserId);
        rtcEngine.sendMessage(null, null, JsonUtils.toJson(msg));
        leaveRoom2(noAnswer ? 6 : 1);
        rtcEngine.stopCapture();
    }

    /**
     * Handler for the cancel button shown while ringing; unlike hangUp it only stops the ringing
     * timer, because the answered-call timers have not started, and closes with action 5.
     */
    private void declineCall() {
        if (ringTimer != null) ringTimer.dispose();
        stopRingSound();
        playHangupSound();
        QNRoomMessage msg = new QNRoomMessage();
        msg.setAction(3);
        msg.setToUser(remoteUserId);
        rtcEngine.sendMessage(null, null, JsonUtils.toJson(msg));
        leaveRoom2(5);
        rtcEngine.stopCapture();
    }

    /**
     * SoundPool.play returns 0 on failure, so 0 doubles as the "not ringing" marker and makes this
     * method harmless to call repeatedly.
     */
    private void stopRingSound() {
        if (ringStreamId != 0) {
            soundPool.stop(ringStreamId);
            ringStreamId = 0;
        }
    }

    /**
     * Only this user's own video reports move the counter; for example 250,000 bps at 15 fps gives
     * 250 > 200 and 15 > 10 and resets it, while 180,000 bps or 8 fps increments it.
     */
    private void checkVideoBitrate(QNStatisticsReport report) {
        if (ViewUtils.isSameId(report.userId, userId) && QNTrackKind.VIDEO.equals(report.trackKind)) {
            if (report.videoBitrate / 1000 > 200 && report.frameRate > 10) {
                badBitrateCount = 0;
            } else {
                badBitrateCount++;
            }
        }
        // Checked on every report, but the counter only changes on own video reports; after three
        // low reports in a row the counter restarts from 0.
        if (badBitrateCount == 3) {
            badBitrateCount = 0;
            // lastToastTime is set 30 seconds ahead, so a warning at time T suppresses further
            // warnings until T + 30 s even if the counter reaches 3 again.
            if (System.currentTimeMillis() >= lastToastTime) {
                ToastUtils.show(activity.getString(R.string.video_call_activity_025));
                lastToastTime = System.currentTimeMillis() + 30 * 1000;
            }
        }
    }

    /**
     * Each statistics round counts as lossy when the first video report has a loss rate of 10 or
     * more; a round with no video report counts as clean and resets the counter.
     */
    private void checkPacketLoss(List<QNStatisticsReport> reports) {
        boolean noLoss = true;
        for (QNStatisticsReport report : reports) {
            if (!report.trackKind.equals(QNTrackKind.VIDEO)) continue;
            if (report.videoPacketLostRate >= 10) {
                noLoss = false;
                break;
            }
            // only the first video report is checked
            break;
        }
        if (noLoss) {
            packetLossCount = 0;
        } else {
            packetLossCount++;
        }
        // Three lossy rounds in a row show the warning and start the count again; unlike the
        // bitrate warning this one is not time-throttled.
        if (packetLossCount == 3) {
            packetLossCount = 0;
            ToastUtils.show(activity.getString(R.string.video_call_activity_026));
        }
    }

    /**
     * Single exit point for every ending: the action code passed here tells the server how the
     * call ended (1 hang-up, 2 refused, 3 busy, 4 ring timeout, 5 cancelled while ringing, 6 idle
     * timeout or error dialog).
     */
    private void leaveRoom2(final int action) {
        if (leaving) return;
        leaving = true;
        ToastUtils.showLoading(activity);
        // Handler() binds to the looper of the calling thread, so the room is left and closed one
        // second after the end was triggered, on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rtcEngine != null) {
                    rtcEngine.leaveRoom();
                }
                // roomVo must be non-null here; every caller runs only after startRtcSession has
                // validated it.
                ApiRequests.closeRoom(roomVo.getRoomId(), action, new PagedJsonCallback() {
                    @Override
                    public void onListResult(String str, int total, String msg) {
                        // A successful close passes the server's response on so the listener can
                        // receive a playback URL.
                        finishSession(str, false);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Before the call was answered the server error is not shown, and
                        // finishSession then skips the retry flow because callStartTime is 0.
                        if (callStartTime > 0) {
                            ToastUtils.show(msg);
                        }
                        finishSession(null, true);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Completes the flow started by showEndCallDialog or the retry view, after finishSession has
     * already torn down the engine; clearing the small container removes the retry view.
     */
    private void finishCall(RtcRoomCloseVo vo) {
        ToastUtils.hideLoading();
        if (endListener != null) {
            endListener.onCallEnded(vo);
        }
        smallContainer.removeAllViews();
    }

    /**
     * Runs once the room has been created; a missing room, room ID or token shows an error toast
     * and stops here before any view or engine is created.
     */
    private void startRtcSession() {
        if (roomVo == null || TextUtils.isEmpty(roomVo.getRoomId()) || TextUtils.isEmpty(roomVo.getRoomToken())) {
            ToastUtils.show(activity.getString(R.string.video_call_activity_001, "20001"));
            return;
        }

        // Sounds start loading now so they are usually ready by the time the room connects and the
        // ringtone is needed.
        initSounds();
        smallView = new SmallViewHolder();
        View smallLayout = LayoutInflater.from(activity).inflate(R.layout.video_call_helper_small, null);
        ViewUtils.bindViews(smallView, smallLayout);

        bigView = new BigViewHolder();
        View bigLayout = LayoutInflater.from(activity).inflate(R.layout.video_call_helper_big, null);
        ViewUtils.bindViews(bigView, bigLayout);

        // Both containers are cleared before adding, so a previous call's layouts are replaced
        // rather than stacked.
        smallContainer.removeAllViews();
        smallContainer.addView(smallLayout);
        bigContainer.removeAllViews();
        bigContainer.addView(bigLayout);

        // On Lollipop and later the spacer views are sized to the status bar height, keeping call
        // content out from under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setViewHeight(BigViewHolder.getStatusBarSpaceTop(bigView), ViewUtils.getStatusBarHeight(activity));
            ViewUtils.setViewHeight(BigViewHolder.getStatusBarSpaceBottom(bigView), ViewUtils.getStatusBarHeight(activity));
        }

        ImageLoader.load(BigViewHolder.getAvatarView(bigView), avatarUrl, avatarPlaceholder);
        BigViewHolder.getNameView(bigView).setText(remoteUserName);
        BigViewHolder.getOrgNameView(bigView).setText(OrgSession.getOrgName());

        // Taps on any of these views are routed through onClick.
        SmallViewHolder.getEndCallButton(smallView).setOnClickListener(this);
        SmallViewHolder.getFullScreenButton(smallView).setOnClickListener(this);
        SmallViewHolder.getMicrophoneButton(smallView).setOnClickListener(this);

        BigViewHolder.getOtherSurface(bigView).setOnClickListener(this);
        BigViewHolder.getMicrophoneButton(bigView).setOnClickListener(this);
        BigViewHolder.getEndCallButton(bigView).setOnClickListener(this);
        BigViewHolder.getExitFullScreenButton(bigView).setOnClickListener(this);
        BigViewHolder.getCancelCallButton(bigView).setOnClickListener(this);

        // Lets the user drag the layout that holds the local preview.
        TouchMoveHelper touchMove = new TouchMoveHelper(BigViewHolder.getTouchLayout(bigView));
        touchMove.enable();

        // Encode and preview share one format, e.g. publish level "720" gives 720x1280 at 30 fps
        // with a 2,000,000 bps bitrate.
        int[] videoParams = getVideoResolution();
        QNVideoFormat videoFormat = new QNVideoFormat(videoParams[0], videoParams[1], 30);
        QNRTCSetting setting = new QNRTCSetting();
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(true)
                .setMaintainResolution(true)
                .setVideoBitrate(videoParams[2])
                .setVideoEncodeFormat(videoFormat)
                .setVideoPreviewFormat(videoFormat);
        rtcEngine = QNRTCEngine.createEngine(activity.getApplicationContext(), setting);
        // Auto-subscribe is off so handleRemoteTracks subscribes only to the tracks of
        // remoteUserId.
        rtcEngine.setAutoSubscribe(false);
        rtcEngine.setEventListener(new QNRTCEngineEventListener() {
            @Override
            public void onRoomStateChanged(QNRoomState state) {
                // Ringing starts only once the room is actually connected; startRingCountdown
                // ignores repeated CONNECTED events.
                if (state == QNRoomState.CONNECTED) {
                    startRingCountdown();
                }
            }

            @Override
            public void onLocalPublished(List<QNTrackInfo> tracks) {
                handleLocalTracks(tracks);
            }

            @Override
            public void onRemotePublished(final String userId, List<QNTrackInfo> tracks) {
                // Tracks from any other user in the room are ignored.
                if (roomVo == null || !ViewUtils.isSameId(remoteUserId, userId)) {
                    return;
                }
                handleRemoteTracks(tracks);
            }

            @Override
            public void onSubscribed(String userId, List<QNTrackInfo> tracks) {
            }

            @Override
            public void onSubscribedProfileChanged(String s, List<QNTrackInfo> list) {
            }

            @Override
            public void onMessageReceived(QNCustomMessage message) {
                handleMessage(message.getUserId(), message.getContent());
            }

            @Override
            public void onKickedOut(String msg) {
            }

            @Override
            public void onError(int errorCode, String msg) {
                handleError(errorCode, msg);
            }

            @Override
            public void onRemoteUnpublished(String userId, List<QNTrackInfo> tracks) {
            }

            @Override
            public void onAudioRouteChanged(QNAudioDevice routing) {
            }

            @Override
            public void onCreateMergeJobSuccess(String str) {
            }

            @Override
            public void onCreateForwardJobSuccess(String str) {
            }

            @Override
            public void onRemoteUserReconnecting(String s) {
            }

            @Override
            public void onRemoteUserReconnected(String s) {
            }

            @Override
            public void onRemoteUserJoined(String userId, String userData) {
            }

            @Override
            public void onRemoteUserLeft(String userId) {
            }

            @Override
            public void onRemoteUserMuted(String userId, List<QNTrackInfo> trackInfos) {
            }

            @Override
            public void onRoomLeft() {
            }

            @Override
            public void onStatisticsUpdated(QNStatisticsReport statusReport) {
                checkVideoBitrate(statusReport);
            }

            @Override
            public void onRemoteStatisticsUpdated(List<QNStatisticsReport> list) {
                checkPacketLoss(list);
            }
        });
        // Joining is asynchronous; the connection result arrives in onRoomStateChanged.
        rtcEngine.joinRoom(roomVo.getRoomToken());

        // Tracks are only described here; they are published in onCallAnswered, so nothing is sent
        // to the room while ringing.
        videoTrack = rtcEngine.createTrackInfoBuilder()
                .setVideoEncodeFormat(new QNVideoFormat(videoParams[0], videoParams[1], 30))
                .setSourceType(QNSourceType.VIDEO_CAMERA)
                .setBitrate(videoParams[2])
                .setMaster(true)
                .create();
        audioTrack = rtcEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setBitrate(64_000)
                .setMaster(true)
                .create();
        // The local camera preview renders into the large layout from the start, so the caller
        // sees themself while waiting.
        rtcEngine.setRenderWindow(videoTrack, BigViewHolder.getMeSurface(bigView));
    }

    /**
     * Maps the room's publish level to {width, height, bitrate}: "1080" gives 1080x1920 at
     * 5,000,000, "720" gives 720x1280 at 2,000,000, and any other value, including null, gives
     * 450x800 at 600,000.
     */
    private int[] getVideoResolution() {
        int width;
        int height;
        int bitrate;
        if ("1080".equals(roomVo.getPublishLevel())) {
            width = 1080;
            height = 1920;
            bitrate = 5_000_000;
        } else if ("720".equals(roomVo.getPublishLevel())) {
            width = 720;
            height = 1280;
            bitrate = 2_000_000;
        } else {
            width = 450;
            height = 800;
            bitrate = 600_000;
        }
        return new int[]{width, height, bitrate};
    }

    /**
     * Reports whether the large layout is showing, as last set by swapVideoViews.
     */
    public boolean isVideoVisible() {
        return videoVisible;
    }

    /**
     * Drives the ringing phase; it ends either through onCallAnswered, which disposes ringTimer,
     * or through handleTimeout.
     */
    private void startRingCountdown() {
        if (callStarted) return;
        callStarted = true;
        playRingtone();
        // Initial delay 0 means the first call message goes out at once; the tick at 59 s brings
        // ringSeconds to 60 and ends the attempt.
        ringTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // Action 4 carries the caller's avatar, sex and name so the callee can
                        // show who is calling.
                        QNRoomMessage msg = new QNRoomMessage();
                        msg.setAction(4);
                        msg.setToUser(remoteUserId);
                        msg.setFromUserAvatar(UserSession.getAvatar());
                        msg.setFromUserSex(UserSession.getSex());
                        msg.setFromUserName(UserSession.getUserName());
                        rtcEngine.sendMessage(null, null, JsonUtils.toJson(msg));
                        ringSeconds++;
                        if (ringSeconds == 30) {
                            ToastUtils.show(activity.getString(R.string.video_call_activity_016));
                        }
                        if (ringSeconds >= 60) {
                            handleTimeout();
                        }
                    }
                });
    }

    /**
     * Builds a two-stream pool so the ringtone and the hang-up sound can overlap; on older
     * platforms the legacy constructor is used with the music stream.
     */
    private void initSounds() {
        soundResIds = new int[]{R.raw.call_income, R.raw.call_cancel};
        soundStreamIds = new int[soundResIds.length];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(soundResIds.length)
                    .setAudioAttributes(attrs)
                    .build();
        } else {
            soundPool = new SoundPool(soundResIds.length, AudioManager.STREAM_MUSIC, 0);
        }
        // Sounds are loaded one after another, each load starting when the previous one completes
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // soundIndex advances on each completion regardless of status, so a failed load
                // still moves on to the next sound.
                soundIndex++;
                if (soundIndex < soundStreamIds.length) {
                    soundStreamIds[soundIndex] = soundPool.load(activity.getApplicationContext(),
                            soundResIds[soundIndex], 1);
                }
            }
        });
        // Starting at index 0 here and letting the listener fetch index 1 means at most one load
        // is pending at a time.
        soundIndex = 0;
        soundStreamIds[soundIndex] = soundPool.load(activity.getApplicationContext(), soundResIds[soundIndex], 1);
    }

    /**
     * Public entry point: records the callee and the end listener, then binds the device,
     * registers and saves a token, and creates a room; any failure shows the server message and
     * ends through finishSession.
     */
    public void startOutgoingCall(final String appId, String remoteUserId, String remoteUserName,
                                  String avatarUrl, int avatarPlaceholder, CallEndListener listener) {
        this.remoteUserId = remoteUserId;
        this.remoteUserName = remoteUserName;
        this.avatarUrl = avatarUrl;
        this.avatarPlaceholder = avatarPlaceholder;
        this.endListener = listener;
        this.userId = UserSession.getUserId();
        ToastUtils.showLoading(activity);
        ApiRequests.bindDevice("APPS", appId, new PagedJsonCallback() {
            @Override
            public void onListResult(final String pairId, int total, String msg) {
                ApiRequests.registerUuid(new JsonResponseCallback() {
                    @Override
                    public void onString(String str) {
                        super.onString(str);
                        UserSession.saveToken(str);
                        // pairId comes from the device binding result and is needed to create the
                        // room with the callee.
                        ApiRequests.createRoom(pairId, VideoCallHelper.this.remoteUserId, new PagedJsonCallback() {
                            @Override
                            public void onListResult(String str, int total, String msg) {
                                ToastUtils.hideLoading();
                                // The room must be stored before startRtcSession, which validates
                                // it and reads its token and publish level.
                                roomVo = JsonUtils.fromJson(str, RtcRoomVo.class);
                                startRtcSession();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.show(msg);
                                // callStartTime is still 0, so finishSession takes the listener
                                // branch rather than the retry dialog.
                                finishSession(null, true);
                            }
                        });
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        super.onError(errCode, msg);
                        ToastUtils.show(msg);
                        finishSession(null, true);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
                finishSession(null, true);
            }
        });
    }

    /**
     * Has an effect only during an answered call; capture stopped before the answer is not marked
     * as paused.
     */
    public void pauseVideo() {
        if (callStartTime > 0 && rtcEngine != null) {
            capturePaused = true;
            rtcEngine.stopCapture();
        }
    }

    /**
     * Restarts capture only when pauseVideo stopped it, so an unanswered or ended call stays
     * untouched.
     */
    public void resumeVideo() {
        if (capturePaused) {
            capturePaused = false;
            startCapturing();
        }
    }

    /**
     * str is the close response, and flag marks a failed close or setup; after a failed close of
     * an answered call the user gets the retry view and end-call dialog instead of an immediate
     * listener call.
     */
    private void finishSession(String str, boolean flag) {
        if (finished) return;
        finished = true;
        if (durationTimer != null) durationTimer.dispose();
        if (ringTimer != null) ringTimer.dispose();
        if (noAnswerTimer != null) noAnswerTimer.dispose();
        if (statusTimer != null) statusTimer.dispose();
        if (hangupTimer != null) hangupTimer.dispose();
        if (keepAliveTimer != null) keepAliveTimer.dispose();
        stopRingSound();
        bigContainer.removeAllViews();
        smallContainer.removeAllViews();
        ToastUtils.hideLoading();
        if (rtcEngine != null) {
            // Stopping the merge job and destroying the engine are wrapped so an exception there
            // still lets the listener be notified below.
            try {
                if (callFrameIndex != null) {
                    rtcEngine.stopMergeStream(callFrameIndex.getMergeJobId());
                }
                rtcEngine.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag && callStartTime > 0) {
            showRetryView();
            showEndCallDialog();
        } else {
            RtcRoomCloseVo vo = JsonUtils.fromJson(str, RtcRoomCloseVo.class);
            if (endListener != null) {
                // The listener receives the close result only when it contains a playback URL;
                // otherwise it receives null.
                if (vo != null && !TextUtils.isEmpty(vo.getPlaybackUrl())) {
                    endListener.onCallEnded(vo);
                } else {
                    endListener.onCallEnded(null);
                }
            }
        }
    }

    /**
     * Called after local tracks are published; the stored IDs let updateMergeLayout add the local
     * video inset and audio.
     */
    private void handleLocalTracks(List<QNTrackInfo> tracks) {
        for (QNTrackInfo trackInfo : tracks) {
            if (trackInfo.getTrackKind().equals(QNTrackKind.VIDEO)) {
                videoTrackId = trackInfo.getTrackId();
            }
            if (trackInfo.getTrackKind().equals(QNTrackKind.AUDIO)) {
                audioTrackId = trackInfo.getTrackId();
            }
        }
        updateMergeLayout();
        // Turns on the statistics callbacks that feed checkVideoBitrate and checkPacketLoss.
        rtcEngine.enableStatistics(2);
    }

    /**
     * Subscribes to each of the callee's tracks separately; the arrival of any track is treated as
     * an answer, and onCallAnswered ignores repeat calls.
     */
    private void handleRemoteTracks(List<QNTrackInfo> tracks) {
        for (QNTrackInfo trackInfo : tracks) {
            if (ViewUtils.isSameId(trackInfo.getUserId(), remoteUserId)) {
                rtcEngine.subscribeTracks(Arrays.asList(trackInfo));
                onCallAnswered();
                if (trackInfo.getTrackKind().equals(QNTrackKind.VIDEO)) {
                    remoteVideoTrack = trackInfo;
                    rtcEngine.setRenderWindow(trackInfo, BigViewHolder.getOtherSurface(bigView));
                    // Posted to run on the UI thread after the current pass; the surface is
                    // detached first because a view with a parent cannot be added to another one.
                    BigViewHolder.getNameView(bigView).post(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) BigViewHolder.getMeSurface(bigView).getParent())
                                    .removeView(BigViewHolder.getMeSurface(bigView));
                            BigViewHolder.getMeContainer(bigView)
                                    .addView(BigViewHolder.getMeSurface(bigView));
                        }
                    });
                    // With the remote video known the merged stream can place it full-frame
                    // beneath the local inset.
                    updateMergeLayout();
                }
                if (trackInfo.getTrackKind().equals(QNTrackKind.AUDIO)) {
                    remoteAudioTrack = trackInfo;
                }
                onCallAnswered();
            }
        }
    }

    /**
     * Drops unparsable content, anything after leaving started, and any message not sent by the
     * callee to this user, then dispatches by action: 5 restarts the idle countdown, 1 answers, 2
     * busy, 3 remote hang-up; other actions are ignored.
     */
    private void handleMessage(String userId, String content) {
        QNRoomMessage msg = JsonUtils.fromJson(content, QNRoomMessage.class);
        if (msg == null) return;
        if (leaving) return;
        if (roomVo == null || !ViewUtils.isSameId(userId, remoteUserId)) {
            return;
        }
        if (!ViewUtils.isSameId(msg.getToUser(), this.userId)) {
            return;
        }
        if (msg.getAction() == 5) {
            startIdleTimer();
            return;
        }
        if (msg.getAction() == 1) {
            onCallAnswered();
            return;
        }
        if (msg.getAction() == 2) {
            onRemoteBusy();
            return;
        }
        if (msg.getAction() == 3) {
            onRemoteDeclined();
        }
    }

    /**
     * Only the listed engine error codes show the blocking dialog; all other errors are ignored
     * here.
     */
    private void handleError(int errCode, String msg) {
        if (errCode == 10001 || errCode == 10002 || errCode == 10004 || errCode == 10005
                || errCode == 10011 || errCode == 10022 || errCode == 10051 || errCode == 10053
                || errCode == 20103 || errCode == 20500 || errCode == 20503) {
            showErrorDialog(errCode + ":" + msg);
        }
    }

    /**
     * Reached when ringSeconds hits 60: tells the callee the call was withdrawn with action 3 and
     * closes the room with action 4.
     */
    private void handleTimeout() {
        if (ringTimer != null) ringTimer.dispose();
        stopRingSound();
        playHangupSound();
        QNRoomMessage msg = new QNRoomMessage();
        msg.setAction(3);
        msg.setToUser(remoteUserId);
        rtcEngine.sendMessage(null, null, JsonUtils.toJson(msg));
        ToastUtils.show(activity.getString(R.string.video_call_activity_017));
        leaveRoom2(4);
    }

    /**
     * Plays the hang-up sample once (loop 0); it is silent if that sample has not finished
     * loading.
     */
    private void playHangupSound() {
        soundPool.play(soundStreamIds[1], 1.0f, 1.0f, 10, 0, 1.0f);
    }

    /**
     * Loop -1 repeats the ringtone until stopRingSound stops the stream saved here.
     */
    private void playRingtone() {
        ringStreamId = soundPool.play(soundStreamIds[0], 1.0f, 1.0f, 10, -1, 1.0f);
    }

    /**
     * Restarting capture also republishes both local tracks; before an answer nothing happens.
     */
    private void startCapturing() {
        if (callStartTime > 0) {
            rtcEngine.startCapture();
            rtcEngine.publishTracks(Arrays.asList(videoTrack, audioTrack));
        }
    }

    /**
     * Rebuilds the whole merged-stream layout from the tracks known so far and sends it to the
     * merge job created in onCallAnswered.
     */
    private void updateMergeLayout() {
        List<QNMergeTrackOption> options = new ArrayList<>();
        int[] params = getVideoResolution();
        // The remote video fills the whole canvas at z 0, e.g. 720x1280 for level "720".
        QNMergeTrackOption fullScreenOption = new QNMergeTrackOption();
        if (remoteVideoTrack != null && !TextUtils.isEmpty(remoteVideoTrack.getTrackId())) {
            fullScreenOption.setStretchMode(QNStretchMode.ASPECT_FILL);
            fullScreenOption.setTrackId(remoteVideoTrack.getTrackId());
            fullScreenOption.setWidth(params[0]);
            fullScreenOption.setHeight(params[1]);
            fullScreenOption.setX(0);
            fullScreenOption.setY(0);
            fullScreenOption.setZ(0);
            options.add(fullScreenOption);
        }

        if (videoTrack != null && !TextUtils.isEmpty(videoTrackId)) {
            // The local inset is sized from the width only: for width 720 it is 180x288 (180 *
            // 1.6) at x = 720 - 216 = 504, y = 36, drawn above the remote video at z 1.
            QNMergeTrackOption smallOption = new QNMergeTrackOption();
            smallOption.setStretchMode(QNStretchMode.ASPECT_FILL);
            smallOption.setTrackId(videoTrackId);
            smallOption.setWidth((int) (params[0] * 0.25f));
            smallOption.setHeight((int) (params[0] * 0.25f * 1.6f));
            smallOption.setX((int) (params[0] - params[0] * 0.3f));
            smallOption.setY((int) (params[0] * 0.05f));
            smallOption.setZ(1);
            options.add(smallOption);
        }

        // both video layers are present
        if (options.size() >= 2) {
            // Every layout update that contains both videos restarts the snapshot delay.
            scheduleMergeUpdate();
        }

        // Audio entries carry only a track ID, so both sides' audio are mixed into the merged
        // stream without placement.
        if (!TextUtils.isEmpty(audioTrackId)) {
            QNMergeTrackOption audioOption = new QNMergeTrackOption();
            audioOption.setTrackId(audioTrackId);
            options.add(audioOption);
        }
        if (remoteAudioTrack != null && !TextUtils.isEmpty(remoteAudioTrack.getTrackId())) {
            QNMergeTrackOption audioOption = new QNMergeTrackOption();
            audioOption.setTrackId(remoteAudioTrack.getTrackId());
            options.add(audioOption);
        }
        rtcEngine.setMergeStreamLayouts(options, callFrameIndex.getMergeJobId());
    }

    /**
     * Toggles between the large layout and the small one; the render windows of both tracks move
     * with it so video always draws into the visible surfaces.
     */
    public void swapVideoViews() {
        // Clearing focus and hiding the keyboard keeps the soft keyboard from staying over the
        // call view when layouts switch.
        View currentFocus = activity.getWindow().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
            ViewUtils.hideKeyboard(currentFocus);
        }
        View targetView = bigContainer.getChildAt(0);
        if (targetView.getVisibility() == View.VISIBLE) {
            videoVisible = false;
            targetView.setVisibility(View.GONE);
            rtcEngine.setRenderWindow(videoTrack, SmallViewHolder.getMeSurface(smallView));
            rtcEngine.setRenderWindow(remoteVideoTrack, SmallViewHolder.getOtherSurface(smallView));
        } else {
            videoVisible = true;
            targetView.setVisibility(View.VISIBLE);
            rtcEngine.setRenderWindow(videoTrack, BigViewHolder.getMeSurface(bigView));
            rtcEngine.setRenderWindow(remoteVideoTrack, BigViewHolder.getOtherSurface(bigView));
        }
    }

    /**
     * Reports a call status to the server for this room: 1 on answer and 2 every 300 seconds
     * afterwards; success needs no handling, failures are only shown.
     */
    private void reportCallStatus(final int status) {
        ApiRequests.sendRoomType(roomVo.getRoomId(), status, new PagedJsonCallback() {
            @Override
            public void onListResult(String str, int total, String msg) {
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Runs its body only once per call, because callStartTime becomes non-zero here; every answer
     * signal, whether a message or a remote track, may call it.
     */
    private void onCallAnswered() {
        if (callStartTime > 0) return;
        stopRingSound();
        callStartTime = SystemClock.elapsedRealtime();
        if (ringTimer != null) ringTimer.dispose();
        // Local audio and video are first published here, after the answer.
        rtcEngine.publishTracks(Arrays.asList(videoTrack, audioTrack));
        BigViewHolder.getCallRequestLayout(bigView).setVisibility(View.GONE);
        BigViewHolder.getMenuLayout(bigView).setVisibility(View.VISIBLE);

        // Tells the server the call was entered; failures are only shown and do not end the call.
        ApiRequests.enterChatRoom(roomVo.getRoomId(), new PagedJsonCallback() {
            @Override
            public void onListResult(String str, int total, String msg) {
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
        reportCallStatus(1);
        startCallTimers();
        startIdleTimer();

        int[] params = getVideoResolution();
        // A random UUID identifies the merge job; min, max and target bitrate are all the
        // publish-level bitrate, e.g. 600,000 for the default level.
        callFrameIndex = new QNMergeJob();
        callFrameIndex.setMergeJobId(UUID.randomUUID().toString());
        callFrameIndex.setPublishUrl(roomVo.getPublishURL());
        callFrameIndex.setWidth(params[0]);
        callFrameIndex.setHeight(params[1]);
        callFrameIndex.setBitrate(params[2]);
        callFrameIndex.setMinBitrate(params[2]);
        callFrameIndex.setMaxBitrate(params[2]);
        callFrameIndex.setFps(30);
        callFrameIndex.setStretchMode(QNStretchMode.ASPECT_FILL);
        rtcEngine.createMergeJob(callFrameIndex);
        if (durationTimer != null) durationTimer.dispose();
        durationSeconds = 0;
        durationTimer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        durationSeconds++;
                        // Seconds are formatted as a UTC instant so no zone offset shifts the
                        // minutes: 75 gives "01:15", and because of mm:ss the display wraps after
                        // an hour, 3661 giving "01:01".
                        String duration = new DateTime(durationSeconds * 1000, DateTimeZone.UTC).toString("mm:ss");
                        BigViewHolder.getDurationView(bigView).setText(duration);
                        SmallViewHolder.getDurationView(smallView).setText(duration);
                    }
                });
        BigViewHolder.getDurationLayout(bigView).setVisibility(View.VISIBLE);
        SmallViewHolder.getDurationLayout(smallView).setVisibility(View.VISIBLE);
    }

    /**
     * Handles the callee's action 3 after or during the call: stops all call timers and closes the
     * room with action 2.
     */
    private void onRemoteDeclined() {
        if (ringTimer != null) ringTimer.dispose();
        if (noAnswerTimer != null) noAnswerTimer.dispose();
        if (statusTimer != null) statusTimer.dispose();
        if (hangupTimer != null) hangupTimer.dispose();
        if (keepAliveTimer != null) keepAliveTimer.dispose();
        playHangupSound();
        ToastUtils.show(activity.getString(R.string.video_call_activity_012));
        leaveRoom2(2);
        rtcEngine.stopCapture();
    }

    /**
     * Handles the callee's action 2: stops ringing and closes the room with action 3.
     */
    private void onRemoteBusy() {
        if (ringTimer != null) ringTimer.dispose();
        stopRingSound();
        playHangupSound();
        ToastUtils.show(activity.getString(R.string.video_call_activity_019));
        leaveRoom2(3);
        rtcEngine.stopCapture();
    }

    /**
     * Single-button, non-cancelable dialog whose confirmation leaves the room with action 6;
     * cancel does nothing.
     */
    private void showErrorDialog(String msg) {
        String title = activity.getString(R.string.scho_tips);
        ConfirmDialog dialog = new ConfirmDialog(activity, title, msg, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean always) {
                leaveRoom2(6);
            }

            @Override
            public void onCancel(boolean always) {
            }
        });
        dialog.singleButton();
        dialog.nonCancelable(true);
        dialog.show();
    }

    /**
     * Tapping the remote video hides or shows the menu and duration together, keyed on the menu's
     * current visibility.
     */
    private void toggleCallControls() {
        if (BigViewHolder.getMenuLayout(bigView).getVisibility() == View.VISIBLE) {
            BigViewHolder.getMenuLayout(bigView).setVisibility(View.GONE);
            BigViewHolder.getDurationLayout(bigView).setVisibility(View.GONE);
        } else {
            BigViewHolder.getMenuLayout(bigView).setVisibility(View.VISIBLE);
            BigViewHolder.getDurationLayout(bigView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retries closing the room with action 6; a response without a playback URL or an error shows
     * a toast and reopens this dialog, so it repeats until a URL arrives or the user chooses the
     * negative button.
     */
    private void showEndCallDialog() {
        String title = activity.getString(R.string.scho_tips);
        String message = activity.getString(R.string.video_call_activity_028);
        ConfirmDialog dialog = new ConfirmDialog(activity, title, message, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean always) {
                ToastUtils.showLoading(activity);
                ApiRequests.closeRoom(roomVo.getRoomId(), 6, new PagedJsonCallback() {
                    @Override
                    public void onListResult(String str, int total, String msg) {
                        RtcRoomCloseVo vo = JsonUtils.fromJson(str, RtcRoomCloseVo.class);
                        if (vo == null || TextUtils.isEmpty(vo.getPlaybackUrl())) {
                            ToastUtils.show(activity.getString(R.string.video_call_activity_031));
                            showEndCallDialog();
                        } else {
                            ToastUtils.show(activity.getString(R.string.video_call_activity_032));
                            finishCall(vo);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(msg);
                        showEndCallDialog();
                    }
                });
            }

            @Override
            public void onCancel(boolean always) {
                // Giving up ends the flow with no close result for the listener.
                finishCall(null);
            }
        });
        dialog.nonCancelable(true);
        dialog.negativeText(activity.getString(R.string.video_call_activity_029));
        dialog.positiveText(activity.getString(R.string.video_call_activity_030));
        dialog.show();
    }

    /**
     * Added after finishSession cleared the containers, so it is the only content left; its retry
     * button reopens the end-call dialog.
     */
    private void showRetryView() {
        View retryLayout = LayoutInflater.from(activity).inflate(R.layout.video_call_helper_retry, null);
        smallContainer.addView(retryLayout);
        retryLayout.findViewById(R.id.mTvRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndCallDialog();
            }
        });
    }

    /**
     * One-shot: 13 seconds after the latest layout update with both videos, the server is asked to
     * save a snapshot of the room; a newer update cancels the pending one first.
     */
    private void scheduleMergeUpdate() {
        if (keepAliveTimer != null) {
            keepAliveTimer.dispose();
        }
        keepAliveTimer = Observable.timer(13, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        ApiRequests.saveSnapshot(roomVo.getRoomId(), new PagedJsonCallback() {
                            @Override
                            public void onListResult(String str, int total, String msg) {
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.show(msg);
                            }
                        });
                    }
                });
    }

    /**
     * Small and large layouts have matching end-call and microphone buttons, so either one
     * triggers the same action.
     */
    @Override
    public void onClick(View view) {
        if (view == SmallViewHolder.getEndCallButton(smallView) || view == BigViewHolder.getEndCallButton(bigView)) {
            hangUp(false, false);
        } else if (view == SmallViewHolder.getFullScreenButton(smallView)
                || view == BigViewHolder.getExitFullScreenButton(bigView)) {
            swapVideoViews();
        } else if (view == SmallViewHolder.getMicrophoneButton(smallView)
                || view == BigViewHolder.getMicrophoneButton(bigView)) {
            toggleMute();
        } else if (view == BigViewHolder.getOtherSurface(bigView)) {
            toggleCallControls();
        } else if (view == BigViewHolder.getCancelCallButton(bigView)) {
            declineCall();
        }
    }

    /**
     * The selected state of both microphone buttons mirrors muted, and the toast tells the user
     * the new state.
     */
    private void toggleMute() {
        if (muted) {
            rtcEngine.muteLocalAudio(false);
            SmallViewHolder.getMicrophoneButton(smallView).setSelected(false);
            BigViewHolder.getMicrophoneButton(bigView).setSelected(false);
            ToastUtils.show(activity.getString(R.string.video_call_activity_011));
        } else {
            rtcEngine.muteLocalAudio(true);
            SmallViewHolder.getMicrophoneButton(smallView).setSelected(true);
            BigViewHolder.getMicrophoneButton(bigView).setSelected(true);
            ToastUtils.show(activity.getString(R.string.video_call_activity_010));
        }
        muted = !muted;
    }

    /**
     * Receives the close result with a playback URL, or null when the call ended without one or
     * the user gave up.
     */
    public interface CallEndListener {
        void onCallEnded(RtcRoomCloseVo vo);
    }

    public static class BigViewHolder {
        @BindView(id = R.id.mViewStatusBarSpace2)
        private View statusBarSpaceTop;
        @BindView(id = R.id.mViewStatusBarSpace3)
        private View statusBarSpaceBottom;
        @BindView(id = R.id.mQNSurfaceViewMe)
        private QNSurfaceView meSurface;
        @BindView(id = R.id.mQNSurfaceViewOther)
        private QNSurfaceView otherSurface;
        @BindView(id = R.id.mLayoutMenuCalling)
        private View menuLayout;
        @BindView(id = R.id.mTvMicrophone)
        private View microphoneButton;
        @BindView(id = R.id.mTvEndCall)
        private View endCallButton;
        @BindView(id = R.id.mTvExitFullScreen)
        private View exitFullScreenButton;
        @BindView(id = R.id.mLayoutCallRequest)
        private View callRequestLayout;
        @BindView(id = R.id.mIvAvatar)
        private ImageView avatarView;
        @BindView(id = R.id.mTvName)
        private TextView nameView;
        @BindView(id = R.id.mTvCancelCall)
        private View cancelCallButton;
        @BindView(id = R.id.mLayoutDuration)
        private View durationLayout;
        @BindView(id = R.id.mTvDuration)
        private TextView durationView;
        @BindView(id = R.id.mLayoutQNSurfaceViewMe)
        private ViewGroup meContainer;
        @BindView(id = R.id.mTvOrgName)
        private TextView orgNameView;
        @BindView(id = R.id.mLayoutTouchToMove)
        private View touchLayout;

        protected static TextView getDurationView(BigViewHolder holder) {
            return holder.durationView;
        }

        protected static View getMenuLayout(BigViewHolder holder) {
            return holder.menuLayout;
        }

        protected static View getEndCallButton(BigViewHolder holder) {
            return holder.endCallButton;
        }

        protected static QNSurfaceView getOtherSurface(BigViewHolder holder) {
            return holder.otherSurface;
        }

        protected static View getExitFullScreenButton(BigViewHolder holder) {
            return holder.exitFullScreenButton;
        }

        protected static View getMicrophoneButton(BigViewHolder holder) {
            return holder.microphoneButton;
        }

        protected static QNSurfaceView getMeSurface(BigViewHolder holder) {
            return holder.meSurface;
        }

        protected static View getCallRequestLayout(BigViewHolder holder) {
            return holder.callRequestLayout;
        }

        protected static View getCancelCallButton(BigViewHolder holder) {
            return holder.cancelCallButton;
        }

        protected static ViewGroup getMeContainer(BigViewHolder holder) {
            return holder.meContainer;
        }

        protected static ImageView getAvatarView(BigViewHolder holder) {
            return holder.avatarView;
        }

        protected static TextView getNameView(BigViewHolder holder) {
            return holder.nameView;
        }

        protected static TextView getOrgNameView(BigViewHolder holder) {
            return holder.orgNameView;
        }

        protected static View getDurationLayout(BigViewHolder holder) {
            return holder.durationLayout;
        }

        protected static View getStatusBarSpaceTop(BigViewHolder holder) {
            return holder.statusBarSpaceTop;
        }

        protected static View getStatusBarSpaceBottom(BigViewHolder holder) {
            return holder.statusBarSpaceBottom;
        }

        protected static View getTouchLayout(BigViewHolder holder) {
            return holder.touchLayout;
        }
    }

    /**
     * Bound from the small layout; some IDs match the large layout, but each holder looks them up
     * only within its own inflated view.
     */
    public static class SmallViewHolder {
        @BindView(id = R.id.mQNSurfaceViewMe)
        private QNSurfaceView meSurface;
        @BindView(id = R.id.mQNSurfaceViewOther)
        private QNSurfaceView otherSurface;
        @BindView(id = R.id.mIvEndCall)
        private View endCallButton;
        @BindView(id = R.id.mIvMicrophone)
        private View microphoneButton;
        @BindView(id = R.id.mIvFullScreen)
        private View fullScreenButton;
        @BindView(id = R.id.mLayoutDuration)
        private View durationLayout;
        @BindView(id = R.id.mTvDuration)
        private TextView durationView;

        protected static QNSurfaceView getMeSurface(SmallViewHolder holder) {
            return holder.meSurface;
        }

        protected static QNSurfaceView getOtherSurface(SmallViewHolder holder) {
            return holder.otherSurface;
        }

        protected static View getEndCallButton(SmallViewHolder holder) {
            return holder.endCallButton;
        }

        protected static View getFullScreenButton(SmallViewHolder holder) {
            return holder.fullScreenButton;
        }

        protected static View getDurationLayout(SmallViewHolder holder) {
            return holder.durationLayout;
        }

        protected static TextView getDurationView(SmallViewHolder holder) {
            return holder.durationView;
        }

        protected static View getMicrophoneButton(SmallViewHolder holder) {
            return holder.microphoneButton;
        }
    }
}
