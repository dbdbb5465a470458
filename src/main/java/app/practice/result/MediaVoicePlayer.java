/*
 * Plays the tracks in a QuesVoiceVO's audioDataList in order, keeping the current index and the
 * playing flag on that shared object. playNext advances the index and loads the next path through
 * a static Handler, creating one AudioPlayer on first use. Each completion starts the following
 * track while isPlaying holds; after the last track the index resets to 0 and listeners get
 * onAllCompleted. voiceData must be set before playback starts.
 */
package app.practice.result;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import app.audio.AudioPlayer;
import app.util.ViewUtils;
import app.util.log.Logger;
import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the audio list of a voice entry one track after another.
 **/

public class MediaVoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public static final String TAG = MediaVoicePlayer.class.getSimpleName();
    public boolean paused;
    public Context context;

    public QuesBankRecordDetail.QuesVoiceVO voiceData;

    public List<PlayerListener> listeners = new ArrayList<>();


    public AudioPlayer mediaPlayer;

    /**
     * Static and built with the no-argument constructor, so it is bound to the looper of the
     * thread that first loads this class.
     */
    public static Handler handler = new Handler();

    public MediaVoicePlayer(Context context) {
        this.context = context;
    }


    public void addListener(PlayerListener listener) {
        this.listeners.add(listener);
    }


    /**
     * The player starts in the paused state and reports completion, preparation and errors back to
     * this object.
     */
    public final AudioPlayer createPlayer() {
        AudioPlayer.Builder builder = new AudioPlayer.Builder()
                .create(context);
        builder.player.setCompletionListener(this);
        builder.player.setPreparedListener(this);
        builder.player.setErrorListener(this);
        builder.player.paused = true;
        return builder.player;
    }

    /**
     * With two tracks, index 1 is last; an empty list gives count -1, so no index matches.
     */
    public final boolean isLastTrack() {
        if (voiceData == null) {
            return false;
        }
        int i = voiceData.currentPlayIndex;
        int count = voiceData.audioDataList.size() - 1;
        return i == count;
    }

    public synchronized void pause() {
        if (mediaPlayer.player.isPlaying()) {
            paused = true;
            voiceData.isPlaying = false;
            mediaPlayer.pause();
        }
    }

    public static boolean setPaused(MediaVoicePlayer mediaVoicePlayer, boolean aBoolean) {
        mediaVoicePlayer.paused = aBoolean;
        return aBoolean;
    }

    public final void playNext() {
        // Pre-incremented: if currentPlayIndex is 0 this loads audioDataList[1], and past the last
        // index get throws.
        final int currentPlayIndex = ++voiceData.currentPlayIndex;
        voiceData.isPlaying = true;
        final String path = voiceData.audioDataList.get(currentPlayIndex);
        paused = false;


        // The stop, load and listener calls run later on the handler's thread, using the path
        // captured now.
        handler.post(new Runnable() {

            @Override
            public void run() {
                setPaused(MediaVoicePlayer.this, true);
                if (mediaPlayer == null) {
                    mediaPlayer = createPlayer();
                }
                mediaPlayer.stop();
                mediaPlayer.load(path);

                for (PlayerListener listener : listeners) {
                    listener.onTrackStarted(voiceData);
                }
            }
        });
    }

    public interface PlayerListener {


        void onTrackStarted(QuesBankRecordDetail.QuesVoiceVO voiceData);

        void onAllCompleted(QuesBankRecordDetail.QuesVoiceVO data);
    }

    @Override
    public synchronized void onCompletion(MediaPlayer mediaPlayer) {
        Logger.info(TAG, "=== onCompletion : " + ViewUtils.prettyJson(ViewUtils.toJson2(voiceData)));
        // After the last track the index returns to 0 and playing stops, so the next playback
        // begins from the reset index.
        if (isLastTrack()) {
            voiceData.currentPlayIndex = 0;
            voiceData.isPlaying = false;
            paused = false;
            this.mediaPlayer.stop();
            for (PlayerListener listener : listeners) {
                Logger.info(TAG, "onOptionListener.onAllCompleted(data) : "
                        + ViewUtils.prettyJson(ViewUtils.toJson2(voiceData)));
                listener.onAllCompleted(voiceData);
            }
        } else {
            // A cleared isPlaying, as pause sets it, keeps the next track from starting.
            if (voiceData.isPlaying) {
                playNext();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.error(TAG, "onError : what : " + what + ", extra : " + extra);
        // A failing track is skipped; returning true marks the error handled, so MediaPlayer does
        // not also call onCompletion.
        if (!isLastTrack()) {
            playNext();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.info(TAG, "onPrepared");
    }


}
