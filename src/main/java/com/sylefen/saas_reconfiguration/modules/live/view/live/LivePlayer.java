package com.sylefen.saas_reconfiguration.modules.live.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLMediaPlayer;

import app.core.base.module.live.player.callback.LiveCallback;

/**
 * 直播拉流播放器：在自身的 SurfaceView 上播放直播流，点击播放区域时通知页面
 */
public class LivePlayer extends FrameLayout {

    private final SurfaceView surfaceView;
    private PLMediaPlayer player;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private LiveCallback liveCallback;

    public LivePlayer(Context context) {
        this(context, null);
    }

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveCallback != null) {
                    liveCallback.onPlayerAreaClick();
                }
            }
        });
    }

    public void setLiveCallback(LiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    /**
     * 播放新的地址，之前的播放先释放
     */
    public void play(String url) {
        release();
        player = new PLMediaPlayer(getContext());
        player.setOnInfoListener(onInfoListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnBufferingUpdateListener(onBufferingUpdateListener);
        player.setDisplay(surfaceView.getHolder());
        player.setDataSource(url);
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
