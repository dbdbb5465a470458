/*
 * Plays one course video whose title, address, class and resource ids arrive as intent extras, and
 * may report progress when the page closes. initData reads the extras, and initListeners checks
 * connectivity: it plays at once on Wi-Fi, asks first on other networks, or only offers to close
 * when there is no network. Once playback starts, player callbacks run a per-second timer that
 * adds the current playback speed to watchTime, and they switch landscape full screen through
 * setFullScreenMode. Every close path goes through finishWithRecord, which reports progress only
 * after at least half the duration has been watched.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.util2.ViewUtils;
import app.course.resource.ProgressRequester;
import app.core.common.widget.player.BaseVideoPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ShowVideoActivity extends SaasBaseActivity {

    @BindView(id = R.id.mTvTitle)
    private TextView titleView;
    @BindView(id = R.id.mVideoPlayer)
    private TXVideoPlayer videoPlayer;
    @BindView(id = R.id.mLayoutTop)
    private View topLayout;
    @BindView(id = R.id.mViewStatusBarSpace)
    private View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    private View backView;

    private String title;
    private String resUrl;
    private long classId;
    private long eventResId;
    /**
     * Filled from the player only when playback starts. Until then it is 0, and no progress is
     * reported.
     */
    private int duration;//视频总时长
    /**
     * Set only by setFullScreenMode; applyFullScreen reads it to hide the system bars again after
     * the page resumes or regains focus.
     */
    private boolean isFullScreen = false;
    private double watchTime = 0;//用户观看时长

    /**
     * Subscription of the watch-time counter; it is disposed on pause and on end so that time
     * stops adding up while the video is not playing.
     */
    private Disposable speedTimer;


    @Override
    public void initLayout() {
        inflateContent(R.layout.act_video);
    }

    @Override
    public boolean isClickThrottleEnabled() {
        return false;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The status-bar spacer is sized to the real status bar height only from Lollipop on; on
        // older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setViewHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
        }

        trackBehavior("视频播放", null);
        // With no network, a single-button dialog closes the page through finishWithRecord and
        // playback never starts.
        if (!ViewUtils.isNetworkAvailable(context)) {
            new ConfirmDialog(this, getString(R.string.scho_network_error), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean bool) {
                    finishWithRecord();
                }

                @Override
                public void onCancel(boolean bool) {

                }
            }).singleButton().show();
        } else if (!ViewUtils.isWifiConnected(context)) {
            // On a network other than Wi-Fi, playback waits for the user to confirm, and
            // cancelling closes the page instead.
            new ConfirmDialog(context, getString(R.string.show_video_activity_001), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean bool) {
                    playVideo(resUrl);
                    trackBehavior("视频播放", "在线视频");
                }

                @Override
                public void onCancel(boolean bool) {
                    finishWithRecord();
                }
            }).show();
        } else {
            // On Wi-Fi, playback starts without a prompt.
            playVideo(resUrl);
            trackBehavior("视频播放", "在线视频");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        applyFullScreen();
    }

    /**
     * Called from onResume and on regaining window focus, so that hidden system bars stay hidden
     * after the page comes back while in full screen.
     */
    private void applyFullScreen() {
        if (isFullScreen) {
            ViewUtils.setFullScreen(getWindow(), true);
        }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private void setFullScreenMode(boolean fullScreen) {

        // While the player is locked, mode changes are ignored, leaving orientation, the flag and
        // the spacer as they were.
        if (videoPlayer.isLocked()) {
            return;
        }

        // Entering full screen forces landscape, hides the system bars and removes the status-bar
        // spacer; leaving reverses all three and forces portrait.
        if (fullScreen) {
            isFullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ViewUtils.setFullScreen(getWindow(), true);
            statusBarSpace.setVisibility(View.GONE);
        } else {
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewUtils.setFullScreen(getWindow(), false);
            statusBarSpace.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyFullScreen();
        }
    }


    @Override
    public void initData() {
        super.initData();
        backView.setOnClickListener(this);

        // Missing extras leave title and resUrl null and both ids at 0; an eventResId of 0 later
        // turns off progress reporting in finishWithRecord.
        title = getIntent().getStringExtra("title");
        resUrl = getIntent().getStringExtra("resUrl");
        classId = getIntent().getLongExtra("classId", 0L);
        eventResId = getIntent().getLongExtra("eventResId", 0L);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here acts like the back key.
        super.onClick(v);
        exitFullScreenOrFinish();
    }

    @Override
    public void onBackPressed() {
        exitFullScreenOrFinish();
    }

    // 全屏时先退出全屏，否则关闭页面
    private void exitFullScreenOrFinish() {
        // Checks the player's own full-screen state rather than isFullScreen; leaving full screen
        // updates both the window and the player and then returns, so one back press only exits
        // full screen.
        if (videoPlayer.isFullScreen()) {
            setFullScreenMode(false);
            videoPlayer.setFullScreen(false);
            return;
        }
        finishWithRecord();
    }

    private void finishWithRecord() {
        // Read from the intent on each call; a missing extra defaults to false, which skips
        // reporting.
        boolean canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        // duration / 2 is integer division: with duration 301 the threshold is 150, so a watchTime
        // of 150.0 qualifies. A duration of 0 skips reporting.
        if (eventResId > 0 && duration > 0 && watchTime >= (duration / 2) && canFinishItem) {
            showLoading();
            // Success and error both dismiss the loading view and finish, so a failed report never
            // keeps the page open.
            ProgressRequester.requestProgress(classId, eventResId, 0, new ProgressRequester.ProgressCallback() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    finish();
                }

                @Override
                public void onError(String msg) {
                    dismissLoading();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Attaches both callback sets before calling play, so events from the first playback reach
     * this activity.
     */
    private void playVideo(String finalVideoUrl) {
        titleView.setText(title);
        videoPlayer.setSpeedVisible(true);
        videoPlayer.setTXVideoPlayerListener(new BaseVideoPlayer.VideoPlayerListener() {
            @Override
            public boolean onFullScreenChanged(boolean isFullScreen) {
                setFullScreenMode(isFullScreen);
                trackBehavior("视频播放", isFullScreen ? "全屏" : "小屏");
                return true;
            }

            @Override
            public void onVisibilityChanged(boolean isShowing) {
                // The top layout shows and hides together with the visibility the player reports.
                topLayout.setVisibility(isShowing ? View.VISIBLE : View.GONE);
            }
        });
        videoPlayer.setVideoCallback(new TXVideoPlayer.VideoCallback() {

            @Override
            public void onLoadingEnd() {
                super.onLoadingEnd();
            }

            @Override
            public void onResumed() {
                super.onResumed();
                startSpeedTimer();
                trackBehavior("视频播放", "视频继续");
            }

            @Override
            public void onPaused() {
                super.onPaused();
                // Disposing stops watch-time counting while paused; onResumed starts a new timer.
                if (speedTimer != null) {
                    speedTimer.dispose();
                }
                trackBehavior("视频播放", "视频暂停");
            }

            @Override
            public void onEnded() {
                super.onEnded();
                if (speedTimer != null) {
                    speedTimer.dispose();
                }
                trackBehavior("视频播放", "视频结束");
            }

            @Override
            public void onStarted() {
                // Takes the total length once playback has started, then starts counting watched
                // time.
                duration = videoPlayer.getDuration();
                startSpeedTimer();
                trackBehavior("视频播放", "播放视频");
            }

            @Override
            public void onSpeedChanged(float oldSpeed, float newSpeed) {
                super.onSpeedChanged(oldSpeed, newSpeed);
                trackBehavior("视频播放", "切换倍速 " + newSpeed);
            }
        });

        videoPlayer.play(finalVideoUrl, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        videoPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackBehavior("视频播放", "页面关闭");
        // Stops the player and then releases it, after the close event has been tracked.
        videoPlayer.stop(true);
        videoPlayer.release();
    }

    /**
     * The timer weights watch time by speed: at 1.5x each tick adds 1.5, so 20 seconds of real
     * time count as 30 toward the half-duration threshold.
     */
    private void startSpeedTimer() {
        if (watchTime < 0) {
            return;
        }

        // 每秒按当前倍速累加观看时长
        speedTimer = Observable.interval(1L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                watchTime += videoPlayer.getCurrentSpeed();
            }
        });
    }
}
