package app.core.common.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Video player frame: the video view, cover, loading and error panels, the control bar (play
 * button, seek bar, times, speed, full screen) and the speed panels (leftHint in landscape,
 * rightHint in portrait). Touches on the frame become the gesture callbacks that subclasses
 * override; the playback itself belongs to the subclass (play, pausePlayback, resumePlayback,
 * stopPlayback, onRelease).
 */
public class BaseVideoPlayer extends FrameLayout {

    /** speeds offered in the speed panels, in the order of their option views */
    public static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    public TXCloudVideoView videoView;
    public ImageView coverView;
    public View loadingView;
    public View controlPanel;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public TextView speedText;
    public ImageView fullScreenButton;
    public View errorPanel;
    public TextView errorText;
    public View retryButton;
    public View gestureIcon;
    public ProgressBar gestureSeekBar;
    public TextView gestureTimeText;
    public TextView totalTimeText;
    public View leftHint;
    public View rightHint;
    public TextView primaryMarqueeView;
    public TextView secondaryMarqueeView;

    public boolean landscapeLock;
    public boolean fillScreen;
    public boolean fullScreen;
    public boolean gestureEnable = true;
    public boolean locked;
    public VideoPlayerListener controlListener;

    public GestureDetector gestureDetector;
    /** 0 while no scroll runs, 1 horizontal, 2 vertical */
    public int scrollMode;

    public BaseVideoPlayer(Context context) {
        this(context, null);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Builds the player views. Subclasses read their own attributes first and then call super.
     */
    public void initAttributes(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.base_video_player, this, true);
        videoView = findViewById(R.id.mPlayerVideoView);
        coverView = findViewById(R.id.mPlayerCover);
        loadingView = findViewById(R.id.mPlayerLoading);
        controlPanel = findViewById(R.id.mPlayerControlPanel);
        playButton = findViewById(R.id.mPlayerPlayButton);
        seekBar = findViewById(R.id.mPlayerSeekBar);
        currentTimeText = findViewById(R.id.mPlayerCurrentTime);
        durationText = findViewById(R.id.mPlayerDuration);
        speedText = findViewById(R.id.mPlayerSpeed);
        fullScreenButton = findViewById(R.id.mPlayerFullScreen);
        errorPanel = findViewById(R.id.mPlayerErrorPanel);
        errorText = findViewById(R.id.mPlayerErrorText);
        retryButton = findViewById(R.id.mPlayerRetry);
        gestureIcon = findViewById(R.id.mPlayerGestureIcon);
        gestureSeekBar = findViewById(R.id.mPlayerGestureProgress);
        gestureTimeText = findViewById(R.id.mPlayerGestureTime);
        totalTimeText = findViewById(R.id.mPlayerGestureTotal);
        leftHint = findViewById(R.id.mPlayerSpeedPanelLand);
        rightHint = findViewById(R.id.mPlayerSpeedPanelPort);
        primaryMarqueeView = findViewById(R.id.mPlayerMarquee1);
        secondaryMarqueeView = findViewById(R.id.mPlayerMarquee2);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouchDown();
            }
        });
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        speedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSingleClick();
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean target = !fullScreen;
                // The listener decides: false keeps the current mode.
                if (controlListener == null || controlListener.onFullScreenChanged(target)) {
                    setFullScreen(target);
                }
            }
        });
        bindSpeedOptions((ViewGroup) leftHint);
        bindSpeedOptions((ViewGroup) rightHint);
        setSpeedViewSelect(1.0f);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollMode = 0;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                BaseVideoPlayer.this.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!gestureEnable || locked || e1 == null || getWidth() == 0 || getHeight() == 0) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (scrollMode == 0) {
                    scrollMode = Math.abs(dx) >= Math.abs(dy) ? 1 : 2;
                    if (scrollMode == 2) {
                        onVerticalScrollStart(e1.getX());
                    }
                }
                if (scrollMode == 1) {
                    onHorizontalScroll(dx / getWidth());
                } else {
                    onVerticalScroll(-dy / getHeight());
                }
                return true;
            }
        });
        resetPlayerViews();
    }

    public final void bindSpeedOptions(ViewGroup panel) {
        for (int i = 0; i < panel.getChildCount() && i < SPEEDS.length; i++) {
            final float speed = SPEEDS[i];
            panel.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSpeed(speed);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrollMode != 0) {
                scrollMode = 0;
                onGestureEnd();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * Puts the views back to the state before playback: no error, no gesture box, progress and times
     * at zero, seek bar disabled until playback starts.
     */
    public void resetPlayerViews() {
        errorPanel.setVisibility(GONE);
        gestureIcon.setVisibility(GONE);
        leftHint.setVisibility(GONE);
        rightHint.setVisibility(GONE);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        seekBar.setEnabled(false);
        currentTimeText.setText("00:00");
        durationText.setText("00:00");
        totalTimeText.setText("00:00");
        playButton.setImageResource(R.drawable.v4_pic_video_icon_play);
    }

    /**
     * Marks the option of the given speed in both speed panels.
     */
    public void setSpeedViewSelect(float speed) {
        ViewGroup[] panels = {(ViewGroup) leftHint, (ViewGroup) rightHint};
        for (ViewGroup panel : panels) {
            for (int i = 0; i < panel.getChildCount() && i < SPEEDS.length; i++) {
                panel.getChildAt(i).setSelected(SPEEDS[i] == speed);
            }
        }
    }

    public void setTXVideoPlayerListener(VideoPlayerListener listener) {
        this.controlListener = listener;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Only the player's own state and icon; the screen's window is the listener's business.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        fullScreenButton.setImageResource(fullScreen ? R.drawable.v4_pic_video_icon_narrow : R.drawable.v4_pic_video_icon_enlarge);
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnable = enable;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isOrientationLocked() {
        return landscapeLock;
    }

    public void startPlay(String url, String coverUrl) {
        play(url, coverUrl);
    }

    public void playUrl(String url, String coverUrl) {
        play(url, coverUrl);
    }

    public void pause() {
        pausePlayback();
    }

    public void resume() {
        resumePlayback();
    }

    public void stop(boolean clear) {
        stopPlayback(clear);
    }

    public void stopPlay(boolean clear) {
        stopPlayback(clear);
    }

    public void release() {
        onRelease();
    }

    // ---- playback, done by the subclass ----

    public void play(String url, String coverUrl) {
    }

    public void pausePlayback() {
    }

    public void resumePlayback() {
    }

    public void stopPlayback(boolean clear) {
    }

    // ---- callbacks for subclasses ----

    public void onSingleTap() {
    }

    public void onDoubleTap() {
    }

    /** the play button */
    public void onTouchDown() {
    }

    /** the speed text: opens a speed panel */
    public void onSingleClick() {
    }

    public void onRetry() {
    }

    /**
     * @param deltaX horizontal travel as a fraction of the player width, negative to the left
     */
    public void onHorizontalScroll(float deltaX) {
    }

    public void onVerticalScrollStart(float x) {
    }

    /**
     * @param deltaY upward travel as a fraction of the player height
     */
    public void onVerticalScroll(float deltaY) {
    }

    public void onGestureEnd() {
    }

    /** a speed option: the panels close */
    public void setSpeed(float speed) {
        leftHint.setVisibility(GONE);
        rightHint.setVisibility(GONE);
    }

    public void onRelease() {
        gestureIcon.setVisibility(GONE);
        errorPanel.setVisibility(GONE);
    }

    /**
     * What the screen hosting the player hears. Only onFullScreenChanged must be written; its
     * result tells the player whether to switch.
     */
    public interface VideoPlayerListener {
        boolean onFullScreenChanged(boolean isFullScreen);

        default void onVisibilityChanged(boolean isShowing) {
        }

        default void onToolBarChanged(boolean toolBarStatus) {
        }

        default void onPrepared(boolean success) {
        }

        default void onDragEnd(boolean dragEnd) {
        }

        /** the control bar was shown or hidden */
        default void onControlsVisible(boolean visible) {
            onVisibilityChanged(visible);
            onToolBarChanged(visible);
        }
    }

    public interface TXVideoPlayerListener extends VideoPlayerListener {
    }
}
