// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served): the on-demand video player,
// with the members the app calls. It plays through android.media.MediaPlayer and reports to its
// ITXVodPlayListener the events the app listens for: 2007 loading, 2004 play begin, 2014 loading
// end, 2005 progress (seconds in EVT_PLAY_PROGRESS / EVT_PLAY_DURATION, buffered milliseconds in
// EVT_PLAYABLE_DURATION_MS), 2006 end, and -2301 / -2303 when the source cannot be opened or played.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playing;
    private boolean loop;
    private boolean mute;
    private float rate = 1.0f;
    private int bufferedPercent;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                Bundle bundle = new Bundle();
                int duration = mediaPlayer.getDuration();
                bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, mediaPlayer.getCurrentPosition() / 1000);
                bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration / 1000);
                bundle.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, duration * bufferedPercent / 100);
                notifyEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
                if (playing) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    public TXVodPlayer(Context context) {
        // MediaPlayer needs no context here.
    }

    public void enableHardwareDecode(boolean enable) {
        // MediaPlayer picks its decoder itself.
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (playerView != null) {
            playerView.surfaceView.getHolder().removeCallback(surfaceCallback);
        }
        playerView = view;
        if (view != null) {
            view.surfaceView.getHolder().addCallback(surfaceCallback);
        }
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.setVideoScalingMode(mode == TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    /**
     * @return 0 when the source was handed to the player, -1 when it could not be opened
     */
    public int startPlay(String url) {
        stopPlay(true);
        notifyEvent(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(loop);
        if (mute) {
            mediaPlayer.setVolume(0f, 0f);
        }
        if (playerView != null && playerView.surfaceView.getHolder().getSurface() != null
                && playerView.surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(playerView.surfaceView.getHolder());
        }
        final MediaPlayer player = mediaPlayer;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                setRenderMode(renderMode);
                applyRate();
                mp.start();
                playing = true;
                notifyEvent(TXLiveConstants.PLAY_EVT_VOD_LOADING_END, new Bundle());
                notifyEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                handler.post(progressTask);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercent = percent;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mediaPlayer || loop) {
                    return;
                }
                playing = false;
                handler.removeCallbacks(progressTask);
                progressTask.run();
                notifyEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    playing = false;
                    handler.removeCallbacks(progressTask);
                    notifyEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
                }
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            return 0;
        } catch (Exception e) {
            notifyEvent(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, new Bundle());
            return -1;
        }
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // never prepared
            }
            player.release();
        }
        prepared = false;
        playing = false;
        bufferedPercent = 0;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (mediaPlayer != null && prepared && playing) {
            mediaPlayer.pause();
            playing = false;
            handler.removeCallbacks(progressTask);
        }
    }

    public void resume() {
        if (mediaPlayer != null && prepared && !playing) {
            mediaPlayer.start();
            playing = true;
            handler.post(progressTask);
        }
    }

    /**
     * @param time seconds from the start
     */
    public void seek(int time) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(time * 1000);
        }
    }

    /**
     * @return seconds played
     */
    public float getCurrentPlaybackTime() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() / 1000f : 0f;
    }

    /**
     * @return length in seconds
     */
    public float getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() / 1000f : 0f;
    }

    public int getWidth() {
        return mediaPlayer != null && prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getHeight() {
        return mediaPlayer != null && prepared ? mediaPlayer.getVideoHeight() : 0;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public void setRate(float rate) {
        this.rate = rate;
        applyRate();
    }

    private void applyRate() {
        if (mediaPlayer != null && prepared && rate != 1.0f) {
            boolean wasPlaying = playing;
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(rate));
            if (!wasPlaying) {
                mediaPlayer.pause();
            }
        }
    }

    private void notifyEvent(final int event, final Bundle bundle) {
        if (listener != null) {
            listener.onPlayEvent(this, event, bundle);
        }
    }
}
