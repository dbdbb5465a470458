/*
 * Wraps a TXVodPlayer inside the BaseVideoPlayer view, turning player events into UI state and
 * touch gestures into seeks, pauses and resumes. initAttributes reads the layout attributes,
 * creates the player, wires the seek bar and creates the Handler that hides the controls.
 * onPlayEvent passes progress, start, loading, end and error events to helpers that update the
 * seek bar, time labels, cover, loading and error panels, and that notify the VideoCallback. The
 * flags isStarted, isEnded and isSeeking are shared across these paths: pause and resume do
 * nothing before the first start event, and reported progress does not move the bar while the user
 * drags it. play needs initAttributes to have created the player, and onRelease stops the player
 * and drops the handler.
 */
package com.sylefen.saas_reconfiguration.function.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import app.ui.base.toast.ToastUtils;
import app.util2.ImageLoader;
import app.core.common.widget.player.BaseVideoPlayer;

import java.util.Locale;

/**
 * 腾讯视频播放器
 **/

public class TXVideoPlayer extends BaseVideoPlayer implements ITXVodPlayListener {

    /**
     * Last progress the player reported, in seek bar units; when seeking is disabled, a drag snaps
     * the bar back to it.
     */
    public int currentProgress;
    public VideoCallback callback;
    /**
     * A value of 0 means no swipe seek is under way; onGestureEnd checks this before seeking, and
     * seekInternal resets both fields to 0.
     */
    public int gestureStartPosition = 0;//手势开始时间
    public int gestureTargetPosition = 0;//手势结束时间
    public TXVodPlayer player;
    public String videoUrl = "";
    /**
     * Created in initAttributes and set to null in onRelease, so scheduleHide and cancelHide both
     * check for null.
     */
    public Handler hideHandler;//延时隐藏控制栏
    /**
     * True while the user drags the seek bar; updateProgress then leaves the bar and current-time
     * label alone so the drag is not overwritten.
     */
    public boolean isSeeking;
    /**
     * Set by the first begin event; it gates pause, resume, double tap, touch toggling and swipe
     * seeking, and markNotStarted clears it.
     */
    public boolean isStarted;
    /**
     * Set when playback ends and cleared by togglePlayPause; a seek made while it is set resumes
     * playback through togglePlayPause.
     */
    public boolean isEnded;
    /**
     * When false, drags and horizontal swipes do not seek; they call onSeekBegin on the callback
     * instead.
     */
    public boolean canSwitchProgress = true;
    public float currentSpeed = 1.0f;
    public boolean showControllerView = true;//是否展示控制栏

    public void setShowControllerView(boolean showControllerView) {
        this.showControllerView = showControllerView;
    }

    /**
     * A refused show request returns before notifying controlListener; hiding always goes through
     * and also hides both hints.
     */
    private void setControllerViewVisible(boolean visible) {
        if (!showControllerView && visible)
            return;
        if (visible) {
            controlPanel.setVisibility(VISIBLE);
        } else {
            controlPanel.setVisibility(GONE);
            leftHint.setVisibility(GONE);
            rightHint.setVisibility(GONE);
        }

        if (controlListener != null)
            controlListener.onControlsVisible(visible);
    }

    /**
     * Posts message 1 with a 5000 ms delay; the handler hides the controls only if the video is
     * still playing then. Most callers cancelHide first so only one timer is pending.
     */
    public final void scheduleHide() {
        if (hideHandler != null) {
            hideHandler.sendMessageDelayed(hideHandler.obtainMessage(1), 5000);
        }
    }

    public TXVideoPlayer(Context context) {
        super(context);
    }

    public TXVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initAttributes(AttributeSet attrs) {

        // Styleable index 0 sets landscapeLock and index 1 sets fillScreen, both defaulting to
        // false; the array is recycled before the base class reads its own attributes.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.sylefen.saas_reconfiguration.R.styleable.TXVideoPlayer);
        landscapeLock = ta.getBoolean(0, false);
        fillScreen = ta.getBoolean(1, false);
        ta.recycle();

        super.initAttributes(attrs);

        // The player is created only here, so play, seekInternal, togglePlayPause and the other
        // methods that use it without a null check need initAttributes to have run.
        player = new TXVodPlayer(getContext());

        player.enableHardwareDecode(true);

        player.setVodListener(this);
        player.setPlayerView(videoView);
        // fillScreen chooses which of the two render modes is passed to the player.
        if (fillScreen) {
            player.setRenderMode(0);
        } else {
            player.setRenderMode(1);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only during a drag: with seeking disabled the bar is pushed back to
                // currentProgress, otherwise the time label follows the thumb.
                if (isSeeking) {
                    if (!canSwitchProgress) {
                        TXVideoPlayer.this.seekBar.setProgress(currentProgress);
                        return;
                    }
                    // Whole minutes and leftover seconds, for example progress 125 shows "02:05".
                    String curTime = String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60);
                    currentTimeText.setText(curTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag stops the auto-hide timer so the controls stay up while
                // dragging.
                isSeeking = true;
                cancelHide();
                leftHint.setVisibility(GONE);
                rightHint.setVisibility(GONE);

                if (!canSwitchProgress) {
                    notifySeekBegin();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;

                // The seek runs once, on release, to the bar's final value; the hide timer then
                // restarts, and an ended video resumes through togglePlayPause.
                if (canSwitchProgress)
                    seekInternal(seekBar.getProgress());
                scheduleHide();
                if (isEnded) {
                    togglePlayPause();
                }
            }
        });

        // Handler on the constructing thread's looper; the only message it acts on is 1, posted by
        // scheduleHide.
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (isPlaying()) {
                        setControllerViewVisible(false);
                    }
                }
            }
        };

        primaryMarqueeView.setSelected(true);
        secondaryMarqueeView.setSelected(true);
    }

    @Override
    public void onDoubleTap() {
        super.onDoubleTap();

        if (!isStarted)
            return;

        togglePlayPause();
    }

    @Override
    public void onHorizontalScroll(float deltaX) {
        super.onHorizontalScroll(deltaX);
        leftHint.setVisibility(GONE);
        rightHint.setVisibility(GONE);

        if (!canSwitchProgress) {
            notifySeekBegin();
            return;
        }

        if (!isStarted)
            return;

        errorPanel.setVisibility(GONE);

        // The first scroll event of a swipe takes the playback time as the anchor; later events
        // keep it and only recompute the target.
        if (gestureStartPosition == 0) {
            gestureStartPosition = (int) player.getCurrentPlaybackTime();
        }

        // deltaX is scaled by the duration held in gestureSeekBar's max: with max 300, anchor 100
        // and deltaX 0.2 the target is 160; it is then clamped to the range 0 to 300.
        gestureTargetPosition = (int) (gestureStartPosition + gestureSeekBar.getMax() * deltaX);

        if (gestureTargetPosition < 0)
            gestureTargetPosition = 0;

        if (gestureTargetPosition > gestureSeekBar.getMax())
            gestureTargetPosition = gestureSeekBar.getMax();

        // The icon follows the sign of deltaX, so zero counts as forward.
        gestureIcon.setBackgroundResource(deltaX >= 0 ? R.drawable.live_bg_forward : R.drawable.live_bg_backward);

        gestureIcon.setVisibility(VISIBLE);
        gestureSeekBar.setProgress(gestureTargetPosition);

        String targetText = String.format(Locale.CHINA, "%02d:%02d", gestureTargetPosition / 60, gestureTargetPosition % 60);

        gestureTimeText.setText(targetText);
    }

    @Override
    public void onVerticalScrollStart(float distanceY) {
        super.onVerticalScrollStart(distanceY);
        leftHint.setVisibility(GONE);
        rightHint.setVisibility(GONE);
    }

    @Override
    public void onGestureEnd() {
        super.onGestureEnd();
        gestureIcon.setVisibility(GONE);

        // A non-zero anchor marks a swipe seek; the seek runs once when the finger lifts, and an
        // ended video resumes afterwards.
        if (gestureStartPosition != 0) {
            seekInternal(gestureTargetPosition);

            if (isEnded) {
                togglePlayPause();
            }
        }
    }

    @Override
    public void onVerticalScroll(float deltaY) {
        super.onVerticalScroll(deltaY);
        leftHint.setVisibility(GONE);
        rightHint.setVisibility(GONE);
    }

    @Override
    public void onSingleTap() {
        super.onSingleTap();

        cancelHide();

        // A tap while the controls or a hint are showing hides them all. Otherwise it shows the
        // controls, but only after playback has started, and starts a new 5 s hide timer.
        if (controlPanel.getVisibility() == VISIBLE
                || leftHint.getVisibility() == VISIBLE
                || rightHint.getVisibility() == VISIBLE) {
            setControllerViewVisible(false);
        } else {
            if (isStarted) {
                setControllerViewVisible(true);
                scheduleHide();
            }
        }
    }

    public void markNotStarted() {
        this.isStarted = false;
    }

    public boolean isPortrait() {
        return player.getHeight() > player.getWidth();
    }

    @Override
    public void onTouchDown() {
        super.onTouchDown();
        leftHint.setVisibility(GONE);
        rightHint.setVisibility(GONE);
        cancelHide();
        scheduleHide();

        // Every touch down resets the hints and hide timer, and once playback has started it also
        // toggles between pause and resume.
        if (!isStarted)
            return;

        togglePlayPause();
    }

    @Override
    public void onSingleClick() {
        super.onSingleClick();

        // A click while a hint shows only dismisses the hints. Otherwise a view wider than tall
        // hides the controls and shows the left hint, a taller one shows the right hint, and the
        // hide timer restarts.
        if (leftHint.getVisibility() == VISIBLE ||
                rightHint.getVisibility() == VISIBLE) {
            leftHint.setVisibility(GONE);
            rightHint.setVisibility(GONE);
            return;
        }

        //全屏隐藏底部工具栏
        if (getWidth() > getHeight()) {
            setControllerViewVisible(false);
            leftHint.setVisibility(VISIBLE);
        } else { //竖屏
            rightHint.setVisibility(VISIBLE);
        }

        cancelHide();
        scheduleHide();
    }

    public final void notifySeekBegin() {
        if (callback != null)
            callback.onSeekBegin();
    }

    /**
     * Replaces the loading view and controls with the error panel; the message is formatted into a
     * string resource.
     */
    public final void showError(String errorMessage) {
        loadingView.setVisibility(GONE);
        setControllerViewVisible(false);
        errorPanel.setVisibility(VISIBLE);
        errorText.setText(getContext().getString(R.string.tx_video_player_008, errorMessage));
    }

    public final void onPlaybackEnded() {

        // Marks the end so the next drag or swipe seek resumes playback, shows the controls with
        // no hide timer, and shows the cover again.
        isEnded = true;

        cancelHide();

        setControllerViewVisible(true);

        playButton.setImageResource(R.drawable.v4_pic_video_icon_play);

        coverView.setVisibility(VISIBLE);

        if(callback != null){
            callback.onEnded();
        }
    }

    public final void onPlaybackStarted() {
        // onStarted fires only on the first begin event after construction or markNotStarted;
        // later begin events only refresh the UI.
        boolean first = !isStarted;

        isStarted = true;

        scheduleHide();

        loadingView.setVisibility(GONE);

        playButton.setImageResource(R.drawable.v4_pic_video_icon_suspend);

        seekBar.setEnabled(true);

        if (first) {
            if (callback != null) {
                callback.onStarted();
            }
        }
    }

    public final void hideLoading() {

        loadingView.setVisibility(GONE);

        if (callback != null) {
            callback.onLoadingEnd();
        }
    }

    public final void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public final void updateProgress(Bundle bundle) {
        // The time labels treat progress and duration as seconds, while the playable length
        // arrives in milliseconds and is divided by 1000: 45600 becomes 45.
        int curTime = bundle.getInt("EVT_PLAY_PROGRESS");
        int duration = bundle.getInt("EVT_PLAY_DURATION");
        int playPosition = bundle.getInt("EVT_PLAYABLE_DURATION_MS") / 1000;

        currentProgress = curTime;

        // Both bars take the duration on every tick, so swipe seeks clamp to the latest duration.
        seekBar.setMax(duration);

        if (!isSeeking) {
            seekBar.setProgress(curTime);
        }

        seekBar.setSecondaryProgress(playPosition);
        gestureSeekBar.setMax(duration);

        // Minutes are not wrapped into hours: 3725 formats as "62:05".
        String curTimeFormatted = String.format(Locale.CHINA, "%02d:%02d", curTime / 60, curTime % 60);
        String durationFormatted = String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60);

        if (!isSeeking) {
            currentTimeText.setText(curTimeFormatted);
        }

        durationText.setText(durationFormatted);
        totalTimeText.setText(durationFormatted);
    }

    /**
     * Public seek that ignores a missing player and leaves the gesture fields untouched.
     */
    public void seekTo(int target) {
        if (player != null) {
            player.seek(target);
        }
    }

    /**
     * Clears the gesture anchor so onGestureEnd does not seek again until a new swipe sets it.
     */
    public final void seekInternal(int target) {
        player.seek(target);
        gestureStartPosition = 0;
        gestureTargetPosition = 0;
    }

    public void play(String videoUrl,String coverUrl) {

        this.videoUrl = videoUrl;

        // Playback starts here. The cover is loaded when a URL is given but hidden right after,
        // and the loading view stays until a begin or loading-end event hides it.
        player.startPlay(videoUrl);

        resetPlayerViews();

        if(!TextUtils.isEmpty(coverUrl)){
            ImageLoader.load(coverView,coverUrl,R.drawable.none,R.drawable.none);
        }

        coverView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public final void togglePlayPause() {
        // Clearing isEnded first means the resume-after-seek in the drag and swipe handlers
        // happens only once per end.
        isEnded = false;

        coverView.setVisibility(GONE);

        // Decides by the player's own playing state; both branches do nothing before the first
        // begin event.
        if (player.isPlaying()) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public final void cancelHide() {
        if (hideHandler != null) {
            // Removes every pending message, so any scheduled hide is dropped.
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    public void pausePlayback() {
        if (isStarted) {
            player.pause();
            playButton.setImageResource(R.drawable.v4_pic_video_icon_play);

            if (callback != null) {
                callback.onPaused();
            }

            // Pausing leaves the controls shown; the hide handler skips hiding while the video is
            // not playing.
            setControllerViewVisible(true);
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void resumePlayback() {
        if (isStarted) {
            player.resume();

            playButton.setImageResource(R.drawable.v4_pic_video_icon_suspend);

            if (callback != null) {
                callback.onResumed();
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // Each known event is handled and returns; anything else falls through to the error
        // switch, where unlisted codes are ignored.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {

            updateProgress(bundle);
            return;
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {

            onPlaybackStarted();

            return;
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {

            showLoading();

            return;
        }

        if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {

            hideLoading();

            return;
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {

            onPlaybackEnded();

            return;
        }

        // Error codes map to string resources; some codes share a message and differ only by an
        // appended suffix.
        switch (event) {
            case TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND:
                showError(getContext().getString(R.string.tx_video_player_001));
                break;

            case -2306:
                showError(getContext().getString(R.string.tx_video_player_004));
                break;
            case -2304:
                showError(getContext().getString(R.string.tx_video_player_003));
                break;
            case -2302:
                showError(getContext().getString(R.string.tx_video_player_004) + "E1");
                break;
            case -2305:
                showError(getContext().getString(R.string.tx_video_player_004) + "E2");
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                showError(getContext().getString(R.string.tx_video_player_006));
                break;

            case -2307:
                showError(getContext().getString(R.string.tx_video_player_007));
                break;
        }
    }

    @Override
    public void onRetry() {
        // Retry clears the error, shows loading and resumes through togglePlayPause, which does
        // nothing if playback never started.
        super.onRetry();
        errorPanel.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        togglePlayPause();
    }

    public void setLoop(boolean enable) {

        if (player != null) {
            player.setLoop(enable);
        }
    }

    public void setMute(boolean mute) {
        if (player != null)
            player.setMute(mute);
    }

    @Override
    public void onRelease() {
        // Stops the player with clearing and drops pending hides before the base release; the
        // handler is set to null last, so later scheduleHide and cancelHide calls do nothing.
        player.stopPlay(true);
        cancelHide();
        super.onRelease();
        hideHandler = null;
    }

    public void stopPlayback(boolean isNeedClear) {
        player.stopPlay(isNeedClear);
    }

    public void setVideoCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public void setCanSwitchProgress(boolean canSwitchProgress) {
        this.canSwitchProgress = canSwitchProgress;
    }

    public String getVideoResourcesUrl() {
        return videoUrl;
    }

    public int getCurrentPlaybackTime() {
        // Returns 0 when there is no player; the int cast drops any fractional part.
        if (player == null)
            return 0;

        return (int) player.getCurrentPlaybackTime();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);

        // Picking the current speed again only hides the controls. A new speed calls
        // onSpeedChanged with the old and new values before currentSpeed is updated.
        if (speed == currentSpeed) {
            //重新选择的倍率和当前倍率一致无需进行操作
            setControllerViewVisible(false);
            return;
        }

        if (callback != null) {
            callback.onSpeedChanged(currentSpeed, speed);
        }

        currentSpeed = speed;
        setSpeedViewSelect(speed);
        setControllerViewVisible(false);

        // The four preset values get their own label and a toast; any other speed gets a generic
        // label and no toast, and the rate is set last in either case.
        if (currentSpeed == 1.0f) {
            //1倍
            speedText.setText("1.0X");
            ToastUtils.show(getContext().getString(R.string.tx_video_player_010, "1.0X"));
        } else if (currentSpeed == 1.25f) {
            //1.25倍
            speedText.setText("1.25X");
            ToastUtils.show(getContext().getString(R.string.tx_video_player_010, "1.25X"));
        } else if (currentSpeed == 1.5f) {
            //1.5倍
            speedText.setText("1.5X");
            ToastUtils.show(getContext().getString(R.string.tx_video_player_010, "1.5X"));
        } else if (currentSpeed == 2.0f) {
            //2倍
            speedText.setText("2.0X");
            ToastUtils.show(getContext().getString(R.string.tx_video_player_010, "2.0X"));
        } else {
            speedText.setText(getContext().getString(R.string.tx_video_player_009));
        }

        player.setRate(speed);
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public boolean speedVisible;

    public void setSpeedVisible(boolean visible) {
        // Stores the flag and sets the speed label's visibility to match.
        speedVisible = visible;
        speedText.setVisibility(visible ? VISIBLE : GONE);
    }

    public abstract static class VideoCallback {
        /**
         * 播放器开始播放
         */
        public abstract void onStarted();

        /**
         * 播放器恢复播放
         */
        public void onResumed() {

        }

        /**
         * 播放器加载结束
         */
        public void onLoadingEnd() {

        }

        /**
         * 播放器播放结束
         */
        public void onEnded() {

        }

        /**
         * 倍率更改
         */
        public void onSpeedChanged(float lastSpeed, float nowSpeed) {

        }

        /**
         * 播放器暂停播放
         */
        public void onPaused() {

        }

        /**
         * 播放器开始拖动进度条
         */
        public void onSeekBegin() {

        }
    }
}
