/*
 * Runs the callee side of a one-to-one video call over the Qiniu RTC engine, from waiting in a
 * room through ringing and the call to hang-up. After camera and microphone permission,
 * requestRtcRoom, fetchRoomInfoWithRetry, fetchTokenFromRoomInfo and joinRtcRoom run in that
 * order, each started from the previous one's success callback. Once in the room, JSON room
 * messages with numeric actions drive the state: 4 rings, 5 is a heartbeat and 3 ends the call,
 * while this side sends 1, 2, 3 and 5. The RxJava timer handles, roomInfo, rtcEngine and the flags
 * are shared by all these paths. Every hang-up goes through hangUp, which starts a fresh instance
 * of this activity and finishes the current one, so the whole join sequence runs again.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.QNRoomMessage;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RtcMyRoomVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RtcTokenVo;

import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.ui.dialog2.ConfirmDialog;
import app.permission.PermissionHelper;
import app.main.core.widget.drag.TouchMoveHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class VideoCallActivity extends SaasBaseActivity {
    /**
     * Armed again by each heartbeat from the peer (action 5), so 15 s without one ends the call
     * through endCallWithFlags(false, true, false): a toast, but no hang-up message to the peer.
     */
    private static final long NO_ANSWER_TIMEOUT = 15L; // 无应答自动挂断时间  s
    /**
     * Started right after joining the room. If no call request (action 4) arrives within 5 s,
     * showIncomingCall never disposes it, and the call ends and restarts the activity.
     */
    private static final long AUTO_HANGUP_TIMEOUT = 5L; // 自动挂断时间  s
    private static final long REQUEST_STREAM_TOKEN_RETRY_DELAY = 3L; // 重新获取房间信息延迟  s
    /**
     * The check is retryCount++ > MAX_RETRY_COUNT, a post-increment, so counts 0 through 100 pass.
     * That allows 101 room-info requests, roughly five minutes at the 3 s retry delay, before the
     * error dialog.
     */
    private static final int MAX_RETRY_COUNT = 100; // 获取接口信息最大重试次数
    /**
     * Used as both the initial delay and the period, so the first "in call" report is sent 300 s
     * after the timers start.
     */
    private static final int STATUS_REPORT_TIMEOUT = 300;  //上报呼叫状态间隔 s
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms, which fits in int arithmetic before widening. It is
     * compared with SystemClock.elapsedRealtime differences, so device clock changes do not affect
     * it.
     */
    private static final long MAX_CALL_TIME = 4 * 60 * 60 * 1000; // 最长通话时长 4小时
    public int retryCount = 0;
    /**
     * Each handle is disposed before being reassigned, so a restarted timer never runs alongside
     * an old copy.
     */
    public Disposable heartbeatDisposable, callTimeoutDisposable, statusReportDisposable, durationDisposable, retryDisposable, autoHangupDisposable, noAnswerDisposable; // RxJava定时任务句柄
    /**
     * Kept in a field so onRequestPermissionsResult can pass the system result back to the helper
     * that made the request.
     */
    public PermissionHelper permissionHelper;
    /**
     * Its fromUserId is the only peer whose messages and tracks are accepted, and its roomId goes
     * into every server call. Several methods use it without a null check, so they rely on
     * fetchRoomInfoWithRetry having succeeded.
     */
    public RtcMyRoomVo roomInfo; // 房间信息
    public RtcTokenVo tokenInfo; // token信息
    /**
     * Created in joinRtcRoom and null before that, which is why onPause and onDestroy check it.
     */
    public QNRTCEngine rtcEngine; // 媒体引擎
    public String localUserId;
    /**
     * Stays 0 until acceptIncomingCall runs. A value above 0 is what onPause and resumeCapture
     * test to decide whether capture is live.
     */
    public long callStartTime; // 建立连接系统时间，用于计时
    public long durationSeconds; // 通话时长
    /**
     * Chooses which toast hangUpAfterRemoteEnd shows: the ended-call text after accept, the
     * missed-call text while still ringing.
     */
    public boolean callConnected = false; // 是否已建立视频连接
    public long lastToastTime;
    public boolean muted = false;
    public QNTrackInfo videoTrack, audioTrack; // 本地视频、音频采集对象
    public boolean paused = false; // 是否退后台
    /**
     * Set by requestRtcRoom and cleared only when a room with an id arrives or the request fails.
     * While it stays true, onResume restarts the room lookup that onPause cut off.
     */
    public boolean pendingResume = false; // 回来重新获取房间信息
    public boolean cameraPaused = false; // 视频通话时退后台后，恢复相机
    /**
     * Set once by hangUp and never cleared in this instance. It stops further hang-ups and makes
     * handleRoomMessage ignore messages that arrive during the one-second teardown delay.
     */
    public boolean hangingUp = false; // 是否正在挂断
    /**
     * Counts consecutive poor local video reports. checkVideoQuality shows a toast at 3 and starts
     * over from 0.
     */
    public int videoLowCount;
    /**
     * Counts consecutive remote statistics callbacks with heavy video loss. checkPacketLoss shows
     * a toast at 3 and starts over from 0.
     */
    public int packetLossCount;

    /**
     * Adds no intent flags. When called from hangUp, a new instance starts while the current one
     * is still finishing.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, VideoCallActivity.class));
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.video_call_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // On API 21 and above the three spacer views are set to the status bar height. Older
        // versions keep their layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = ViewUtils.getStatusBarHeight(context);
            ViewUtils.setViewHeight(mViewStatusBarSpace1, statusBarHeight);
            ViewUtils.setViewHeight(mViewStatusBarSpace2, statusBarHeight);
            ViewUtils.setViewHeight(mViewStatusBarSpace3, statusBarHeight);
        }
        // Compared with the toUser field of incoming messages and with the userId of statistics
        // reports.
        localUserId = UserSession.getUserId();
        mIvBack.setOnClickListener(this);
        mTvRejectCall.setOnClickListener(this);
        mTvAcceptCall.setOnClickListener(this);
        mTvMicrophone.setOnClickListener(this);
        mTvCancelCall.setOnClickListener(this);
        // Tapping the remote video shows or hides the controls. The local preview container can be
        // dragged through the TouchMoveHelper.
        mQNSurfaceViewOther.setOnClickListener(this);
        // 开启移动控件
        new TouchMoveHelper(mLayoutTouchToMove).enable();

        // The sound pool has to exist before anything that can play a tone. Both play methods and
        // stopRingtone use soundPool without a null check.
        initSoundPool();
        startIconAnimations();
        // Starts the network chain. Nothing RTC-related happens until permission is granted.
        requestCallPermissions(); // 检查音视频权限
    }

    /**
     * Disposes any earlier copy and arms a single 5 s timer on the main thread. Only
     * showIncomingCall and onDestroy cancel it, so a room with no incoming call ends and restarts
     * every few seconds.
     */
    @SuppressLint("CheckResult")
    public final void scheduleAutoHangup() {
        if (autoHangupDisposable != null) {
            autoHangupDisposable.dispose();
        }
        autoHangupDisposable = Observable.timer(AUTO_HANGUP_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        endCallWithFlags(true, false, false);
                    }
                });
    }

    /**
     * Called from onLocalPublished, so it runs once local tracks are published after accept and
     * again after resumeCapture republishes them. Disposing the old handles first keeps each timer
     * to a single copy.
     */
    public final void startStatusTimers() {
        // 上报呼叫状态定时器
        if (statusReportDisposable != null) {
            statusReportDisposable.dispose();
        }
        statusReportDisposable = Observable.interval(STATUS_REPORT_TIMEOUT, STATUS_REPORT_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        reportRoomStatus(2);
                    }
                });
        //通话中 发送心跳定时器
        if (heartbeatDisposable != null) {
            heartbeatDisposable.dispose();
        }
        // Sends a heartbeat (action 5) to the caller every second. The caller's own no-answer
        // timer presumably depends on these, just as scheduleNoAnswerTimeout here depends on the
        // caller's.
        heartbeatDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        QNRoomMessage roomMessage = new QNRoomMessage();
                        roomMessage.setAction(5); // 心跳
                        roomMessage.setToUser(roomInfo.getFromUserId());
                        rtcEngine.sendMessage(null, null, JsonUtils.toJson(roomMessage));
                    }
                });
    }

    // 无应答定时器
    public final void scheduleNoAnswerTimeout() {
        // 无应答自动挂断任务
        if (noAnswerDisposable != null) {
            noAnswerDisposable.dispose();
        }
        // Started at accept and re-armed by every received heartbeat, each time replacing the
        // previous 15 s timer. The four-hour check below runs only at these moments, so the
        // maximum length is enforced when the next heartbeat arrives. At accept, callStartTime was
        // just set, so the difference is about 0.
        noAnswerDisposable = Observable.timer(NO_ANSWER_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        endCallWithFlags(false, true, false);
                    }
                });
        // 通话已超过4小时，直接结束通话
        if (callStartTime != 0 && SystemClock.elapsedRealtime() - callStartTime >= MAX_CALL_TIME) {
            // Once 14,400,000 ms have elapsed since accept, the call ends with the peer notified
            // and the timeout toast. endCallWithFlags also disposes the no-answer timer that was
            // just armed.
            endCallWithFlags(true, true, true);
        }
    }

    /**
     * @param stopRemote  true: 通知对方挂断，false：不用通知对方
     * @param withToast   true: 弹toast，false：不弹toast
     * @param callTimeout true: 因通话超时挂断
     */
    public final void endCallWithFlags(boolean stopRemote, boolean withToast, boolean callTimeout) {
        if (heartbeatDisposable != null) {
            heartbeatDisposable.dispose();
        }
        if (statusReportDisposable != null) {
            statusReportDisposable.dispose();
        }
        if (noAnswerDisposable != null) {
            noAnswerDisposable.dispose();
        }
        stopRingtone();
        playHangupTone();
        if (withToast) {
            if (callTimeout) {
                showToast(getString(R.string.video_call_activity_024));
            } else {
                showToast(getString(R.string.video_call_activity_012));
            }
        }
        if (stopRemote) {
            QNRoomMessage roomMessage = new QNRoomMessage();
            roomMessage.setAction(3); // 挂断
            roomMessage.setToUser(roomInfo.getFromUserId());
            // Sends action 3 to the caller, which the other side handles the way handleRoomMessage
            // handles a 3 here.
            rtcEngine.sendMessage(null, null, JsonUtils.toJson(roomMessage));
        }
        rtcEngine.stopCapture();
        hangUp();
    }

    /**
     * A ringStreamId of 0 means nothing is ringing. That fits SoundPool, which returns 0 from play
     * on failure and never uses it as a stream id. Resetting it makes repeated calls harmless.
     */
    public final void stopRingtone() {
        if (ringStreamId != 0) {
            soundPool.stop(ringStreamId);
            ringStreamId = 0;
        }
    }

    /**
     * Only video reports whose userId is the local user change the counter, but the threshold
     * check runs on every report.
     */
    public final void checkVideoQuality(QNStatisticsReport report) {
        if (ViewUtils.isSameString(report.userId, localUserId)) {
            if (QNTrackKind.VIDEO.equals(report.trackKind)) {
                // videoBitrate is in bps, and integer division turns it into kbps. For example,
                // 180,000 bps gives 180, which counts as low, and so does 200,999 bps, which gives
                // 200. A report with 500 kbps at 25 fps resets the count to 0.
                if (report.videoBitrate / 1000 <= 200 || report.frameRate <= 10) {
                    videoLowCount++;
                } else {
                    videoLowCount = 0;
                }
            }
        }
        if (videoLowCount == 3) {
            videoLowCount = 0;
            // currentTimeMillis is at least the stored time unless the clock moved back, so in
            // practice every third consecutive low report shows the toast.
            if (System.currentTimeMillis() >= lastToastTime) {
                showToast(getString(R.string.video_call_activity_025));
                lastToastTime = System.currentTimeMillis();
            }
        }
    }

    // 远端视频丢包检测，只看第一条视频统计
    public final void checkPacketLoss(List<QNStatisticsReport> statsList) {
        // Stays true, meaning acceptable, unless the first video report in the list has a loss
        // rate of 10 or more. A list with no video report therefore counts as acceptable and
        // resets the counter.
        boolean isPacketLoss = true;
        for (QNStatisticsReport report : statsList) {
            if (report.trackKind.equals(QNTrackKind.VIDEO)) {
                if (report.videoPacketLostRate >= 10) {
                    isPacketLoss = false;
                }
                // Stops at the first video report, so any later video reports in the same callback
                // are ignored.
                break;
            }
        }
        if (isPacketLoss) {
            packetLossCount = 0;
        } else {
            packetLossCount++;
        }
        // For example, loss rates of 12, 15 and 11 in three successive callbacks reach 3, show the
        // toast and reset. A rate of 5 in between would reset the count to 0.
        if (packetLossCount == 3) { // 视频信号差
            packetLossCount = 0;
            showToast(getString(R.string.video_call_activity_026));
        }
    }

    @BindView(id = R.id.mViewStatusBarSpace1)
    public View mViewStatusBarSpace1;
    @BindView(id = R.id.mIvBack)        // 返回
    public View mIvBack;
    @BindView(id = R.id.mIvIcon01)
    public View mIvIcon01;
    @BindView(id = R.id.mIvIcon02)
    public View mIvIcon02;
    @BindView(id = R.id.mIvIcon03)
    public View mIvIcon03;
    /**
     * Visible while ringing. onBackPressed and showIncomingCall test this visibility as the
     * ringing state.
     */
    @BindView(id = R.id.mLayoutCallRequest) // 有人呼叫
    public View mLayoutCallRequest;
    @BindView(id = R.id.mIvAvatar)
    public ImageView mIvAvatar;
    @BindView(id = R.id.mTvName)
    public TextView mTvName;
    @BindView(id = R.id.mTvRejectCall)      // 挂断
    public View mTvRejectCall;
    @BindView(id = R.id.mTvAcceptCall)      // 接听
    public View mTvAcceptCall;
    @BindView(id = R.id.mTvOrgName)
    public TextView mTvOrgName;
    /**
     * Visible once a call is accepted. showIncomingCall ignores call requests while it is shown,
     * and back is blocked.
     */
    @BindView(id = R.id.mLayoutCalling)     // 通话中
    public View mLayoutCalling;
    @BindView(id = R.id.mLayoutTouchToMove)
    public View mLayoutTouchToMove;
    @BindView(id = R.id.mViewStatusBarSpace2)
    public View mViewStatusBarSpace2;
    @BindView(id = R.id.mQNSurfaceViewMe)
    public QNSurfaceView mQNSurfaceViewMe;
    /**
     * Stays hidden until subscribeRemoteTracks attaches the caller's video track to it.
     */
    @BindView(id = R.id.mQNSurfaceViewOther)
    public QNSurfaceView mQNSurfaceViewOther;
    @BindView(id = R.id.mLayoutMenu)
    public View mLayoutMenu;
    @BindView(id = R.id.mTvMicrophone)
    public View mTvMicrophone;
    @BindView(id = R.id.mTvCancelCall)          // 挂断
    public View mTvCancelCall;
    @BindView(id = R.id.mViewStatusBarSpace3)
    public View mViewStatusBarSpace3;
    @BindView(id = R.id.mLayoutDuration)
    public View mLayoutDuration;
    @BindView(id = R.id.mTvDuration)
    public TextView mTvDuration;

    /**
     * Moves the view up by 15% of its own height over 1600 ms, back down over the next 1600 ms,
     * and repeats forever. A new instance is built for each icon so their start delays stay
     * separate.
     */
    public final TranslateAnimation createPulseAnimation() {
        TranslateAnimation pulse = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.15f);
        pulse.setDuration(1600);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        return pulse;
    }

    // 获取相机麦克风权限
    public final void requestCallPermissions() {
        // The callback goes to requestRtcRoom once both camera and microphone are granted,
        // otherwise to the settings dialog. onRequesting does nothing.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequesting() {
            }

            @Override
            public void onGranted() {
                requestRtcRoom();
            }

            @Override
            public void onDenied() {
                showPermissionDeniedDialog();
            }
        });
    }

    // 获取p2p房间信息
    public final void fetchRoomInfoWithRetry() {
        // Returns without scheduling anything while paused. pendingResume is still true, so
        // onResume calls this again.
        if (paused) {
            return;
        }
        // retryCount is not reset by a success, so retries made after a resume or a later lookup
        // in the same instance count toward the same 101.
        if (retryCount++ > MAX_RETRY_COUNT) {
            showErrorDialog(getString(R.string.video_call_activity_023));
            return;
        }
        ApiRequests.fetchDefault(new PagedJsonCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                // An API error ends the retry loop at once. pendingResume is cleared so that
                // returning from the background does not restart the lookup behind the dialog.
                pendingResume = false;
                showErrorDialog(errorMsg);
            }

            @Override
            public void onListResult(String json, int length, String pager) {
                roomInfo = JsonUtils.fromJson(json, RtcMyRoomVo.class);
                // A missing body or an empty roomId means the caller's room does not exist yet.
                // The lookup is retried 3 s later instead of being treated as an error.
                if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomId())) {
                    pendingResume = false;
                    fetchTokenFromRoomInfo(); // 获取token信息
                } else {
                    if (retryDisposable != null) {
                        retryDisposable.dispose();
                    }
                    // Disposing the earlier handle first leaves at most one pending retry. onPause
                    // disposes this handle as well.
                    retryDisposable = Observable.timer(REQUEST_STREAM_TOKEN_RETRY_DELAY, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    fetchRoomInfoWithRetry();
                                }
                            });
                }
            }
        });
    }

    // 恢复录制
    public final void resumeCapture() {
        // Runs only after accept. Capture restarts and both tracks are published again, which
        // reaches startStatusTimers again through onLocalPublished.
        cameraPaused = false;
        if (callStartTime > 0) {
            rtcEngine.startCapture();
            //重新开始视频流采集
            rtcEngine.publishTracks(Arrays.asList(videoTrack, audioTrack));
        }
    }

    /**
     * Index 0 is the incoming-call ringtone and index 1 is the hang-up tone, in the same order as
     * soundResIds. soundIds holds the sample ids that SoundPool.load returns.
     */
    public int[] soundIds, soundResIds; // 音效id和音效资源id
    public SoundPool soundPool; // 音效播放
    /**
     * ringStreamId holds the stream id of the looping ringtone so stopRingtone can stop it, and 0
     * means none.
     */
    public int soundLoadIndex, ringStreamId; // 音效加载进度，来电铃声id

    /**
     * Creates a pool with one stream per sound (two), using the builder with media attributes on
     * API 21 and above and the older constructor with STREAM_MUSIC below that.
     */
    @SuppressLint("ObsoleteSdkInt")
    public final void initSoundPool() {
        // 音效资源文件
        soundResIds = new int[]{
                R.raw.call_income,
                R.raw.call_cancel
        };
        soundIds = new int[soundResIds.length];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(soundResIds.length)
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            soundPool = new SoundPool(soundResIds.length, AudioManager.STREAM_MUSIC, 0);
        }

        // 依次加载音效，上一个加载完成后再加载下一个
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // The listener ignores status, so a failed load still moves on. With two sounds:
                // load 0 completes, index becomes 1 and sound 1 is loaded; that completes, index
                // becomes 2, and loading stops.
                soundLoadIndex++;
                if (soundLoadIndex < soundIds.length) {
                    soundIds[soundLoadIndex] = soundPool.load(getApplicationContext(), soundResIds[soundLoadIndex], 1);
                }
            }
        });
        soundLoadIndex = 0;
        // Only the first load is started here. The completion listener loads each next sound, so
        // no two loads run at once.
        soundIds[soundLoadIndex] = soundPool.load(getApplicationContext(), soundResIds[soundLoadIndex], 1);
    }

    // 播放挂断音效
    public final void playHangupTone() {
        // Plays once (loop 0) at full volume, normal rate and priority 10. The stream id is thrown
        // away, so this tone is never stopped early.
        soundPool.play(soundIds[1], 1, 1, 10, 0, 1);
    }

    // 播放来电铃声
    public final void playRingtone() {
        // A loop count of -1 repeats until stopRingtone. The returned stream id is stored so that
        // stop can find it.
        ringStreamId = soundPool.play(soundIds[0], 1, 1, 10, -1, 1);
    }

    /**
     * Disposes the remaining timers, releases the sound pool and destroys the engine.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ringtone is stopped before the pool is released further down, while the pool can
        // still act on the stream.
        stopRingtone();
        if (autoHangupDisposable != null) {
            autoHangupDisposable.dispose();
        }
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
        if (callTimeoutDisposable != null) {
            callTimeoutDisposable.dispose();
        }
        if (heartbeatDisposable != null) {
            heartbeatDisposable.dispose();
        }
        if (statusReportDisposable != null) {
            statusReportDisposable.dispose();
        }
        if (noAnswerDisposable != null) {
            noAnswerDisposable.dispose();
        }
        if (durationDisposable != null) {
            durationDisposable.dispose();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (rtcEngine != null) {
            // 销毁七牛云推流引擎
            try {
                // The try/catch keeps an engine exception during teardown from escaping onDestroy.
                rtcEngine.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper exists only after requestCallPermissions, so a result that arrives earlier is
        // not forwarded.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag blocks new room-info requests, and disposing retryDisposable drops the one
        // already waiting, so nothing is requested in the background.
        paused = true;
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
        if (rtcEngine != null) {
            //停止视频流采集
            if (callStartTime > 0) {
                // Capture is stopped only for an accepted call. cameraPaused records that onResume
                // has to restart it.
                cameraPaused = true;
                rtcEngine.stopCapture();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // A pending room lookup wins over resuming capture. The two cannot both be needed, because
        // pendingResume is cleared before any call can be accepted.
        if (pendingResume) {
            fetchRoomInfoWithRetry();  // 回来更新页面
        } else if (cameraPaused) {
            resumeCapture();
        }
    }

    @Override
    public void onBackPressed() {
        // While ringing or in a call, back is ignored, so those screens are left only through the
        // hang-up paths.
        if (mLayoutCalling.getVisibility() == View.VISIBLE
                || mLayoutCallRequest.getVisibility() == View.VISIBLE) {
            return; // 来电或通话中不处理返回事件
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mIvBack) {
            finish();
        } else if (v == mTvRejectCall) {
            rejectCall();
        } else if (v == mTvAcceptCall) {
            acceptIncomingCall();
        } else if (v == mTvMicrophone) {
            toggleMicrophone();
        } else if (v == mTvCancelCall) {
            endCallWithFlags(true, true, false);
        } else if (v == mQNSurfaceViewOther) {
            toggleControls();
        }
    }

    // 全屏展示开关
    public final void toggleControls() {
        // The menu and the duration bar always change together, both following the menu's current
        // visibility.
        if (mLayoutMenu.getVisibility() == View.VISIBLE) {
            mLayoutMenu.setVisibility(View.GONE);
            mLayoutDuration.setVisibility(View.GONE);
        } else {
            mLayoutMenu.setVisibility(View.VISIBLE);
            mLayoutDuration.setVisibility(View.VISIBLE);
        }
    }

    // 控制麦克风状态
    public final void toggleMicrophone() {
        // mTvMicrophone's selected state mirrors muted. The flag is flipped only after the engine
        // and the view are updated.
        if (muted) {
            rtcEngine.muteLocalAudio(false); // 取消静音 打开麦克风
            mTvMicrophone.setSelected(false);
            showToast(getString(R.string.video_call_activity_011));
        } else {
            rtcEngine.muteLocalAudio(true); // 静音 关闭麦克风
            mTvMicrophone.setSelected(true);
            showToast(getString(R.string.video_call_activity_010));
        }
        muted = !muted;
    }

    public final void requestRtcRoom() {
        // The JSON returned here is stored as the user session before the room lookup starts.
        ApiRequests.registerUuid(new JsonResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                showErrorDialog(msg);
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                showErrorDialog(errorMsg);
            }

            @Override
            public void onString(String json) {
                super.onString(json);
                UserSession.saveSession(json);
                // Set before the lookup starts, so a pause that cuts it off leads onResume to call
                // it again.
                pendingResume = true;
                fetchRoomInfoWithRetry(); // 获取房间信息
            }
        });
    }

    @SuppressLint("CheckResult")
    public final void showIncomingCall(final QNRoomMessage roomMessage) {
        // Any call request cancels the pending auto-hang-up, even one that is then ignored because
        // a call is already running.
        if (autoHangupDisposable != null) {
            autoHangupDisposable.dispose();
        }
        // Requests that arrive during a call are dropped without re-arming the 3 s timer.
        if (mLayoutCalling.getVisibility() == View.VISIBLE) {
            return;
        }
        // Each call request while ringing disposes any previous timer and arms a new 3 s timer.
        if (callTimeoutDisposable != null) {
            // The caller has to repeat action 4 more often than every 3 s. If it stops,
            // hangUpAfterRemoteEnd runs with callConnected still false and shows the missed-call
            // toast.
            callTimeoutDisposable.dispose();
        }
        // 3秒后结束通话
        callTimeoutDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        hangUpAfterRemoteEnd();
                    }
                });
        // A repeated request while ringing only refreshes the timer. Skipping the setup below
        // keeps playRingtone from starting a second loop whose stream id would replace the first.
        if (mLayoutCallRequest.getVisibility() == View.VISIBLE) {
            return;
        }
        // Shows the caller's avatar, name and this side's organisation name, taken from the first
        // request.
        mLayoutCallRequest.setVisibility(View.VISIBLE);
        // 加载视图
        ImageLoader.loadAvatar(mIvAvatar, roomMessage.getFromUserAvatar(), roomMessage.getFromUserSex());
        mTvName.setText(roomMessage.getFromUserName());
        mTvOrgName.setText(OrgSession.getOrgName());
        playRingtone(); // 播放来电铃声
    }

    /**
     * Stops ringing, reports status 1 to the server and sends action 1 to the caller, then
     * switches to the call layout and starts media. It assumes rtcEngine and roomInfo were set by
     * the join sequence.
     */
    @SuppressLint("CheckResult")
    public final void acceptIncomingCall() {
        if (callTimeoutDisposable != null) {
            callTimeoutDisposable.dispose();
        }
        stopRingtone();
        reportRoomStatus(1);
        QNRoomMessage roomMessage = new QNRoomMessage();
        roomMessage.setAction(1); // 接听
        roomMessage.setToUser(roomInfo.getFromUserId());
        rtcEngine.sendMessage(null, null, JsonUtils.toJson(roomMessage));
        // 视图展示对方信息
        mLayoutCallRequest.setVisibility(View.GONE);
        mLayoutCalling.setVisibility(View.VISIBLE);
        // 创建视频采集编码参数
        int[] publishConfig = getPublishConfig(); // 推流配置
        // Uses the same size and bitrate as the engine settings in joinRtcRoom, because both come
        // from getPublishConfig. The rate is 30 fps.
        videoTrack = rtcEngine.createTrackInfoBuilder()
                .setVideoEncodeFormat(new QNVideoFormat(publishConfig[0], publishConfig[1], 30))
                .setSourceType(QNSourceType.VIDEO_CAMERA) // 采集本机摄像头数据
                .setBitrate(publishConfig[2]) // 视频码率 /bps
                .setMaster(true) // 设为主要流
                .create();
        audioTrack = rtcEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setBitrate(64 * 1000) // 音频码率 /bps
                .setMaster(true) // 设为主要流
                .create();
        // Set before publishing, so a hang-up from the caller from this point on shows the
        // ended-call toast.
        callConnected = true;
        // 本地视频绑定
        rtcEngine.setRenderWindow(videoTrack, mQNSurfaceViewMe);
        //发布视频流（发布本地采集的音视频流）
        rtcEngine.publishTracks(Arrays.asList(videoTrack, audioTrack));
        // 记录通话开始时间，用于最长通话时间判断
        callStartTime = SystemClock.elapsedRealtime();
        // Starts the 15 s wait for the caller's first heartbeat, and callStartTime has already
        // been set for the four-hour check.
        scheduleNoAnswerTimeout();
        if (durationDisposable != null) {
            durationDisposable.dispose();
        }
        // The counter restarts at 0, and each tick adds one before formatting, so the first
        // display, one second after accept, is 00:01.
        durationSeconds = 0L;
        durationDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ++durationSeconds;
                        String format = "mm:ss";
                        // The seconds are turned into milliseconds since the epoch and formatted
                        // as mm:ss. For example, 75 gives 01:15. The pattern has no hour field, so
                        // past an hour it shows only minutes and seconds.
                        String formatTime = new DateTime(durationSeconds * 1000L).toString(format);
                        mTvDuration.setText(formatTime);
                    }
                });
        mLayoutDuration.setVisibility(View.VISIBLE);
    }

    /**
     * Returns {width, height, bitrate in bps}. "1080" gives 1080×1920 at 5,000,000, "720" gives
     * 720×1280 at 2,000,000, and any other level, including null, keeps 450×800 at 600,000.
     */
    public final int[] getPublishConfig() {
        int videoWidth = 450, videoHeight = 800, videoBitrate = 600 * 1000;
        if ("1080".equals(roomInfo.getPublishLevel())) {
            videoWidth = 1080;
            videoHeight = 1920;
            videoBitrate = 5000 * 1000;
        } else if ("720".equals(roomInfo.getPublishLevel())) {
            videoWidth = 720;
            videoHeight = 1280;
            videoBitrate = 2000 * 1000;
        }
        // 推流配置
        return new int[]{videoWidth, videoHeight, videoBitrate};
    }

    /**
     * Runs on the reject button. It stops the 3 s request timer and the ringtone, tells the server
     * through rejectRtcCall, sends action 2 to the caller and restarts through hangUp. The server
     * reply is not awaited, and only an error shows a toast.
     */
    public final void rejectCall() {
        if (callTimeoutDisposable != null) {
            callTimeoutDisposable.dispose();
        }
        stopRingtone();
        playHangupTone();
        showToast(getString(R.string.video_call_activity_013));
        ApiRequests.rejectRtcCall(roomInfo.getRoomId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String json, int length, String pager) {

            }
        });
        QNRoomMessage roomMessage = new QNRoomMessage();
        roomMessage.setAction(2); // 拒接
        roomMessage.setToUser(roomInfo.getFromUserId());
        rtcEngine.sendMessage(null, null, JsonUtils.toJson(roomMessage));
        hangUp();
    }

    /**
     * Trades the room id and ticket for an RTC token. The codes put into the error text mark where
     * the sequence failed: 10001 and 10002 here, 10003 and 10004 in joinRtcRoom.
     */
    public final void fetchTokenFromRoomInfo() {
        if (roomInfo == null) {
            showErrorDialog(getString(R.string.video_call_activity_001, "10001"));
            return;
        }
        ApiRequests.enterChatRoom(roomInfo.getRoomId(), roomInfo.getTicket(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                showErrorDialog(errorMsg);
            }

            @Override
            public void onListResult(String json, int length, String pager) {
                tokenInfo = JsonUtils.fromJson(json, RtcTokenVo.class);
                if (tokenInfo != null) {
                    joinRtcRoom(); // 加入p2p房间
                } else {
                    showErrorDialog(getString(R.string.video_call_activity_001, "10002"));
                }
            }
        });
    }

    // 视频频道加入
    public final void joinRtcRoom() {
        // Both the room id and the room token have to be present. After that the engine is
        // created, the listener is attached, the room is joined and the 5 s auto-hang-up timer
        // starts.
        if (tokenInfo == null) {
            showErrorDialog(getString(R.string.video_call_activity_001, "10003"));
            return;
        }
        if (TextUtils.isEmpty(tokenInfo.getRoomId()) || TextUtils.isEmpty(tokenInfo.getRoomToken())) {
            showErrorDialog(getString(R.string.video_call_activity_001, "10004"));
            return;
        }
        int[] publishConfig = getPublishConfig(); // 获取推流视频配置
        QNVideoFormat videoFormat = new QNVideoFormat(publishConfig[0], publishConfig[1], 30);
        // 创建推流引擎并配置视频参数
        QNRTCSetting setting = new QNRTCSetting();
        // Front camera, hardware encoding, and encode size kept equal to capture size. Preview and
        // encoding share one format.
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT) // 设置默认使用前置摄像头
                .setHWCodecEnabled(true) // 启用硬件编码
                .setMaintainResolution(true) // 设置编码分辨率与采集分辨率保持一致
                .setVideoBitrate(publishConfig[2]) // 推流的固定码率，单位为 bps
                .setVideoEncodeFormat(videoFormat) // 推流的视频格式
                .setVideoPreviewFormat(videoFormat); // 预览流的视频格式
        rtcEngine = QNRTCEngine.createEngine(getApplicationContext(), setting);
        // With automatic subscription off, only tracks that subscribeRemoteTracks picks from the
        // caller are received.
        rtcEngine.setAutoSubscribe(false); //不自动订阅房间内远端 track
        // 设置推流引擎所需要的处理回调
        rtcEngine.setEventListener(new QNRTCEngineEventListener() {
            @Override
            public void onRemotePublished(String remoteUserId, List<QNTrackInfo> list) {
                // Publications from anyone other than the room's caller are ignored.
                if (roomInfo != null && ViewUtils.isSameString(roomInfo.getFromUserId(), remoteUserId)) {
                    subscribeRemoteTracks(list); // 订阅远端音视频
                }
            }

            @Override
            public void onCreateMergeJobSuccess(String streamId) {

            }

            @Override
            public void onCreateForwardJobSuccess(String groupId) {

            }

            @Override
            public void onKickedOut(String s) {

            }

            @Override
            public void onMessageReceived(QNCustomMessage qnCustomMessage) {
                // The sender id from the engine is passed on with the content so handleRoomMessage
                // can check who sent it.
                handleRoomMessage(qnCustomMessage.getUserId(), qnCustomMessage.getContent());
            }

            @Override
            public void onStatisticsUpdated(QNStatisticsReport statistics) {
                // Local statistics feed the video quality check, and remote ones feed the
                // packet-loss check below.
                checkVideoQuality(statistics);
            }

            @Override
            public void onLocalPublished(List<QNTrackInfo> list) {
                startStatusTimers(); // 发送心跳包
                // Statistics are switched on only after local tracks are published, so neither
                // quality check runs before a call is accepted.
                rtcEngine.enableStatistics(2); // 开启统计回调
            }

            @Override
            public void onRemoteStatisticsUpdated(List<QNStatisticsReport> statsList) {
                checkPacketLoss(statsList);
            }

            @Override
            public void onRemoteUnpublished(String s, List<QNTrackInfo> list) {

            }

            @Override
            public void onRoomStateChanged(QNRoomState qnRoomState) {

            }

            @Override
            public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) {
            }

            @Override
            public void onSubscribedProfileChanged(String s, List<QNTrackInfo> list) {

            }

            @Override
            public void onAudioRouteChanged(QNAudioDevice qnAudioDevice) {

            }

            @Override
            public void onError(int code, String msg) {
                // Passed on to showEngineError, which shows a dialog only for certain codes.
                showEngineError(code, msg);
            }

            @Override
            public void onRoomLeft() {

            }

            @Override
            public void onRemoteUserJoined(String s, String s1) {

            }

            @Override
            public void onRemoteUserReconnected(String s) {

            }

            @Override
            public void onRemoteUserReconnecting(String s) {

            }

            @Override
            public void onRemoteUserLeft(String s) {
            }

            @Override
            public void onRemoteUserMuted(String s, List<QNTrackInfo> list) {

            }
        });
        // 连接推流引擎
        rtcEngine.joinRoom(tokenInfo.getRoomToken());
        // 超时未收到呼叫则自动挂断
        scheduleAutoHangup();
    }

    /**
     * Subscribes each of the caller's tracks on its own. Only the video track is attached to the
     * remote surface, and tracks owned by other users are skipped.
     */
    public final void subscribeRemoteTracks(List<QNTrackInfo> list) {
        for (QNTrackInfo track : list) {
            if (ViewUtils.isSameString(track.getUserId(), roomInfo.getFromUserId())) {
                rtcEngine.subscribeTracks(Arrays.asList(track));
                if (track.getTrackKind().equals(QNTrackKind.VIDEO)) {
                    rtcEngine.setRenderWindow(track, mQNSurfaceViewOther);
                    // Posting through a view makes the visibility change run on the UI thread,
                    // whatever thread delivered the engine callback.
                    mIvBack.post(new Runnable() {
                        @Override
                        public void run() {
                            mQNSurfaceViewOther.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
    }

    public final void handleRoomMessage(String fromUser, String content) {
        // Content that does not parse as a room message is dropped.
        QNRoomMessage roomMessage = JsonUtils.fromJson(content, QNRoomMessage.class);
        if (roomMessage == null) {
            return;
        }
        if (hangingUp) {
            return;
        }
        // A message is handled only if it comes from the room's caller and is addressed to this
        // user. Anything else, including messages that arrive before roomInfo is set, is ignored.
        if (roomInfo == null || !ViewUtils.isSameString(fromUser, roomInfo.getFromUserId())) {
            return;
        }
        if (!ViewUtils.isSameString(roomMessage.getToUser(), localUserId)) {
            return;
        }
        // Only actions 5, 4 and 3 are handled here. Other actions, such as 1 and 2, have no
        // effect.
        if (roomMessage.getAction() == 5) {
            // 收到心跳，重置无应答计时
            scheduleNoAnswerTimeout();
        } else if (roomMessage.getAction() == 4) { // 有人呼叫
            showIncomingCall(roomMessage);
        } else if (roomMessage.getAction() == 3) { // 对方挂断
            hangUpAfterRemoteEnd();
        }
    }

    /**
     * Teardown when the caller ends the call, either by an action 3 message or by call requests
     * that stop while ringing. It never sends a message back. It does the same cleanup as
     * endCallWithFlags, and the toast depends on whether the call was accepted.
     */
    public final void hangUpAfterRemoteEnd() {
        if (heartbeatDisposable != null) {
            heartbeatDisposable.dispose();
        }
        if (statusReportDisposable != null) {
            statusReportDisposable.dispose();
        }
        if (noAnswerDisposable != null) {
            noAnswerDisposable.dispose();
        }
        stopRingtone();
        playHangupTone();
        if (callConnected) {
            showToast(getString(R.string.video_call_activity_012));
        } else {
            showToast(getString(R.string.video_call_activity_020));
        }
        rtcEngine.stopCapture();
        hangUp();
    }

    /**
     * Only the eleven listed engine codes open the error dialog, shown as "code:message", for
     * example "20503:…". Any other code is dropped.
     */
    public final void showEngineError(int messageCode, String errorMsg) {
        final int[] errorCode = {10001, 10002, 10004, 10005, 10011, 10022, 10051, 10053, 20103, 20500, 20503};
        for (int code : errorCode) {
            if (messageCode == code) {
                showErrorDialog(messageCode + ":" + errorMsg);
                return;
            }
        }
    }

    /**
     * Runs at most once per instance because of hangingUp. The one-second delay keeps a loading
     * state on screen before the room is left.
     */
    @SuppressLint("CheckResult")
    public final void hangUp() {
        if (hangingUp) {
            return;
        }
        if (durationDisposable != null) {
            durationDisposable.dispose();
        }
        hangingUp = true;
        showLoading();
        // After 1000 ms the engine leaves the room, if one was created, a new instance is launched
        // and this one finishes. onDestroy then destroys the engine and disposes the remaining
        // timers.
        mViewStatusBarSpace1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rtcEngine != null) {
                    rtcEngine.leaveRoom(); // 离开房间
                }
                dismissLoading();
                VideoCallActivity.launch(context);
                finish();
            }
        }, 1000);
    }

    /**
     * Sent with 1 at accept and with 2 every 300 s during the call. It needs roomInfo, and only a
     * failure shows a toast.
     */
    public final void reportRoomStatus(int roomType) { //1 连接中；2 通话中
        ApiRequests.sendRoomType(roomInfo.getRoomId(), roomType, new PagedJsonCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String json, int length, String pager) {

            }
        });
    }

    /**
     * Both buttons finish the screen. Confirming first opens this app's settings page so the
     * permissions can be granted there. The dialog cannot be dismissed any other way.
     */
    public final void showPermissionDeniedDialog() {
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_006, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(this, title, content, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(boolean checked) {
                finish(); // 取消，结束这个界面
            }

            @Override
            public void onSure(boolean checked) {
                ViewUtils.openAppSettings(activity); // 去设置
                finish();
            }
        });
        dialog.nonCancelable(true);
        dialog.positiveText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    // 错误信息弹窗
    public final void showErrorDialog(String content) {
        // Cancel finishes the screen. Confirm goes through hangUp, so the activity relaunches and
        // the whole join sequence runs again. The dialog cannot be dismissed any other way.
        String title = getString(R.string.scho_tips);
        ConfirmDialog dialog = new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(boolean checked) {
                finish();
            }

            @Override
            public void onSure(boolean checked) {
                hangUp(); // 销毁通话界面并重新加载
            }
        });
        dialog.positiveText(getString(R.string.video_call_activity_022));
        dialog.negativeText(getString(R.string.video_call_activity_021));
        dialog.nonCancelable(true);
        dialog.show();
    }

    // 依次启动图标动画
    public final void startIconAnimations() {
        // Start delays of 200, 600 and 1000 ms put the three icons out of phase, each moving up
        // for 1600 ms and back for the next 1600 ms.
        mIvBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvIcon01.startAnimation(createPulseAnimation());
            }
        }, 200L);
        mIvBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvIcon02.startAnimation(createPulseAnimation());
            }
        }, 600L);
        mIvBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvIcon03.startAnimation(createPulseAnimation());
            }
        }, 1000L);
    }
}
