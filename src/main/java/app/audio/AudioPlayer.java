/*
 * Wraps one Android MediaPlayer to load a local path or URL, then play, pause and stop it. Around
 * playback it manages audio focus, a Wi-Fi lock for URL sources, and an RxJava timer that reports
 * the playback position. load() requests focus, prepares asynchronously and starts the timer; the
 * prepared callback built in createPlayer then starts or pauses playback. pause(), stop() and
 * release() each clear the shared CompositeDisposable to stop the timer, and each frees the Wi-Fi
 * lock if it is held. The focus listener updates focusState and pauses playback when focus is
 * lost.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.util.ViewUtils;
import app.util.log.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * @description: 音频播放器对象初始化
 */
public class AudioPlayer {

    public boolean paused = false;
    // 0: no focus, 1: ducked, 2: focused
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    /**
     * True when the last loaded path is a URL; only then do load() and resume() take the Wi-Fi
     * lock.
     */
    public boolean remote;
    /**
     * Holds every progress-timer subscription; clearing it stops position updates, and a later
     * startProgressTimer adds a fresh one.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final AudioManager audioManager;

    /**
     * Created once and reused; the isHeld checks around acquire and release keep it from being
     * taken twice or released when not held.
     */
    public final WifiManager.WifiLock wifiLock;

    /**
     * Final, so after release() this AudioPlayer cannot play again and a new instance is needed.
     */
    public final MediaPlayer player;

    public MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Set by load() once prepareAsync is issued, and cleared by the prepared callback or by
     * stop().
     */
    public boolean prepareRequested;

    public boolean pauseOnPrepare = false;

    public PositionListener progressListener;

    public static final String TAG = "AudioPlayer";

    public AudioPlayer(Context context) {
        // Both system services are looked up through the application context rather than the
        // caller's context.
        audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);

        // createPlayer is final, so no subclass override can run on a half-built object here.
        player = createPlayer();
    }

    public final MediaPlayer createPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only here, after asynchronous preparation; pauseOnPrepare
                // decides whether the prepared player starts or is held paused.
                if (pauseOnPrepare) {
                    mp.pause();
                } else {
                    mp.start();
                }

                // The external listener sees the player after start or pause has already been
                // applied.
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }

                prepareRequested = false;
            }
        });

        return mediaPlayer;
    }

    //播放文件路径初始化
    public void load(String filePath) {
        remote = ViewUtils.isUrl(filePath);

        int result =
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
        // Example: a granted request sets focusState to 2, and a failed one sets AUDIOFOCUS_NONE,
        // but loading continues either way.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusState = 2;
        } else {
            focusState = AudioManager.AUDIOFOCUS_NONE;
        }

        // setDataSource is valid only on an idle player, so a second load() needs stop() first,
        // whose reset returns the player to idle.
        try {
            player.setDataSource(filePath);
            player.prepareAsync();
            prepareRequested = true;
        } catch (IOException ex) {
            Logger.error(TAG, ex.getMessage());
        }

        if (remote && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }

        // The timer starts now, so positions are reported even while preparation is still pending.
        startProgressTimer();
        pauseOnPrepare = false;
    }



    //播放资源回收
    public void release() {
        // Clearing the timer first keeps its ticks from calling getCurrentPosition on the player
        // after it is released.
        disposables.clear();

        audioManager.abandonAudioFocus(focusListener);

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }

        // The player is stopped only when playing; release() frees the native player either way.
        if (player.isPlaying()) {
            player.stop();
        }

        player.release();
    }

    //播放暂停
    public void pause() {
        // Focus is kept on pause; only stop() and release() abandon it.
        player.pause();

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }

        disposables.clear();
    }

    //播放继续
    public void resume() {
        if (remote && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }

        // Each call adds another timer subscription, so resume() is meant to follow pause(), which
        // cleared the previous one.
        player.start();
        startProgressTimer();
        pauseOnPrepare = false;
    }

    //播放停止
    public void stop() {
        disposables.clear();

        // focusState is reset only when abandoning succeeds; otherwise it keeps its last value.
        int result = audioManager.abandonAudioFocus(focusListener);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusState = AudioManager.AUDIOFOCUS_NONE;
        }

        player.stop();
        // reset returns the player to the idle state so load() can set a new data source.
        player.reset();

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }

        prepareRequested = false;
        pauseOnPrepare = false;
    }

    //播放进度节点位置
    public final void startProgressTimer() {
        // Ticks every 200 ms; the position is read on the scheduler set by subscribeOn and
        // delivered through observeOn.
        disposables.add(Observable.interval(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The consumer runs after observeOn, so the position read and the listener
                        // call happen on the main thread, and ticks are ignored while no listener
                        // is set. Example: at 200 ms per tick, one second of playback yields five
                        // callbacks.
                        if (progressListener != null) {
                            progressListener.onPosition(player.getCurrentPosition());
                        }
                    }
                })
        );
    }

    //设置监听
    public final void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    //设置异常监听
    public final void setErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public final void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }
    //设置播放进度监听
    public void setProgressListener(
            PositionListener listener) {
        progressListener = listener;
    }

    /**
     * As a field initializer it exists before the constructor body runs, so load() can always pass
     * it to requestAudioFocus.
     */
    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus codes other than the four below leave focusState unchanged.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: {
                    focusState = 2;
                    break;
                }
                // Ducking sets focusState to 1, which does not trigger the pause below.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    focusState = 1;
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    focusState = AudioManager.AUDIOFOCUS_NONE;
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS: {
                    focusState = AudioManager.AUDIOFOCUS_NONE;
                    break;
                }
            }

            // Full or transient loss pauses playback unless paused is true; this stops the timer
            // and frees the Wi-Fi lock but keeps the data source, so resume() can continue.
            if (player != null && focusState == AudioManager.AUDIOFOCUS_NONE && !paused) {
                pause();
            }
        }
    };

    /**
     * Only constructs the player and exposes it through its public field; create returns the
     * builder for chaining.
     */
    public static class Builder {
        public AudioPlayer player;

        public Builder create(Context context) {
            player = new AudioPlayer(context);
            return this;
        }
    }
}
