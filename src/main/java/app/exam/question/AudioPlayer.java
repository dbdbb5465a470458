package app.exam.question;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import app.ui.base.toast.ToastUtils;

/**
 * 带进度条的音频播放：一个播放按钮、一条进度条、当前时间和总时长两个文字。
 * 播放状态变化通过 PlaybackListener（课程页）或 PlayCallback（资料页）通知页面。
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /** 课程页使用的播放状态回调，方法都有空实现，按需覆盖 */
    public static class PlaybackListener {
        public void onPlayStart() {
        }

        public void onPlayPause() {
        }

        public void onPlayResume() {
        }

        public void onPlayEnd() {
        }

        public void onPlayStop() {
        }

        public void onPlayProgress(int currentPosition, int totalDuration) {
        }
    }

    /** 资料页使用的播放状态回调 */
    public static class PlayCallback {
        public void onAudioStart() {
        }

        public void onAudioPause() {
        }

        public void onAudioResume() {
        }

        public void onAudioStop() {
        }

        public void onAudioComplete() {
        }
    }

    public final SeekBar seekBar;
    public final TextView durationText;
    public final TextView currentText;
    public final ImageView playButton;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MediaPlayer mediaPlayer;
    public String url;
    public boolean isPlaying = false;
    public boolean paused = false;
    public boolean prepared = false;
    /** 播放到结尾 */
    public boolean finished = false;
    /** 还没有播放过 */
    public boolean idle = true;
    public boolean isFirstPlay = true;
    public boolean stopped = false;
    /** 是否允许拖动进度；不允许时拖动会被拉回并提示 hint */
    public boolean canSeek = true;
    public String hint;
    public PlaybackListener listener;
    public PlayCallback playCallback;
    public MediaPlayer.OnCompletionListener completionListener;

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && isPlaying) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = getTotalDuration();
                if (seekBar != null) {
                    seekBar.setMax(duration);
                    seekBar.setProgress(position);
                }
                if (currentText != null) currentText.setText(formatTime(position));
                if (listener != null) listener.onPlayProgress(position, duration);
                handler.postDelayed(this, 500L);
            }
        }
    };

    public AudioPlayer(SeekBar seekBar, TextView durationText, TextView currentText, ImageView playButton) {
        this.seekBar = seekBar;
        this.durationText = durationText;
        this.currentText = currentText;
        this.playButton = playButton;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setPlayCallback(PlayCallback callback) {
        this.playCallback = callback;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * @param canSeek 为 false 时不能拖动进度，拖动时提示 hint
     */
    public void setHint(boolean canSeek, String hint) {
        this.canSeek = canSeek;
        this.hint = hint;
    }

    public void setCanSeek(boolean canSeek, String hint) {
        setHint(canSeek, hint);
    }

    public void play(String url) {
        this.url = url;
        releasePlayer();
        if (TextUtils.isEmpty(url)) return;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            idle = false;
            stopped = false;
            finished = false;
        } catch (Exception e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void playUrl(String url) {
        play(url);
    }

    /** 从头播放上次的地址；还没播放过时什么也不做 */
    public void start() {
        if (!TextUtils.isEmpty(url)) play(url);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (durationText != null && getTotalDuration() > 0) durationText.setText(formatTime(getTotalDuration()));
        if (seekBar != null) seekBar.setMax(getTotalDuration());
        mp.start();
        isPlaying = true;
        paused = false;
        setPlayIcon(true);
        handler.post(progressTask);
        if (isFirstPlay) {
            isFirstPlay = false;
            if (listener != null) listener.onPlayStart();
            if (playCallback != null) playCallback.onAudioStart();
        } else {
            if (listener != null) listener.onPlayResume();
            if (playCallback != null) playCallback.onAudioResume();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isPlaying = false;
        paused = false;
        finished = true;
        handler.removeCallbacks(progressTask);
        setPlayIcon(false);
        if (seekBar != null) seekBar.setProgress(seekBar.getMax());
        if (listener != null) listener.onPlayEnd();
        if (playCallback != null) playCallback.onAudioComplete();
        if (completionListener != null) completionListener.onCompletion(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        isPlaying = false;
        handler.removeCallbacks(progressTask);
        setPlayIcon(false);
        ToastUtils.showToast(com.blankj.utilcode.util.Utils.getApp().getString(R.string.audio_player_001));
        if (listener != null) listener.onPlayStop();
        if (playCallback != null) playCallback.onAudioStop();
        return true;
    }

    public void pause() {
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.pause();
            isPlaying = false;
            paused = true;
            handler.removeCallbacks(progressTask);
            setPlayIcon(false);
            if (listener != null) listener.onPlayPause();
            if (playCallback != null) playCallback.onAudioPause();
        }
    }

    public void pausePlay() {
        pause();
    }

    /** 暂停中继续播放；没有播放过时开始播放 */
    public void resume() {
        if (mediaPlayer != null && prepared && !isPlaying) {
            mediaPlayer.start();
            isPlaying = true;
            paused = false;
            finished = false;
            setPlayIcon(true);
            handler.post(progressTask);
            if (listener != null) listener.onPlayResume();
            if (playCallback != null) playCallback.onAudioResume();
        } else if (mediaPlayer == null && !TextUtils.isEmpty(url)) {
            play(url);
        }
    }

    public void resumePlay() {
        resume();
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        boolean wasActive = isPlaying || paused;
        isPlaying = false;
        paused = false;
        stopped = true;
        handler.removeCallbacks(progressTask);
        setPlayIcon(false);
        releasePlayer();
        if (wasActive) {
            if (listener != null) listener.onPlayStop();
            if (playCallback != null) playCallback.onAudioStop();
        }
    }

    public void stopPlay() {
        stop();
    }

    /** 回到初始状态：进度和时间清零，下次从头播放 */
    public void reset() {
        releasePlayer();
        isPlaying = false;
        paused = false;
        idle = true;
        if (seekBar != null) seekBar.setProgress(0);
        if (currentText != null) currentText.setText(formatTime(0));
    }

    public void resetPlay() {
        reset();
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        releasePlayer();
        isPlaying = false;
        paused = false;
    }

    public void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    public void seekTo(int position) {
        if (!canSeek) {
            if (!TextUtils.isEmpty(hint)) ToastUtils.showToast(hint);
            if (seekBar != null && mediaPlayer != null && prepared) seekBar.setProgress(mediaPlayer.getCurrentPosition());
            return;
        }
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
            if (currentText != null) currentText.setText(formatTime(position));
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isAudioPlaying() {
        return isPlaying;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getTotalDuration() {
        if (mediaPlayer != null && prepared) {
            try {
                return Math.max(0, mediaPlayer.getDuration());
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    public void setPlayIcon(boolean playing) {
        if (playButton != null) {
            playButton.setImageResource(playing ? R.drawable.v4_pic_course_frequency_icon_pause
                    : R.drawable.v4_pic_course_frequency_icon_play);
        }
    }

    /** 毫秒转 mm:ss */
    public static String formatTime(int ms) {
        int seconds = Math.max(0, ms / 1000);
        int minute = seconds / 60;
        int second = seconds % 60;
        return (minute > 9 ? "" + minute : "0" + minute) + ":" + (second > 9 ? "" + second : "0" + second);
    }
}
