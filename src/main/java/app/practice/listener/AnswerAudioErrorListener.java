/*
 * Handles a playback error on the answer detail screen by marking playback stopped, stopping the
 * activity's play helper and putting the play icon back on the audio button.
 */
package app.practice.listener;

import android.media.MediaPlayer;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

public class AnswerAudioErrorListener implements MediaPlayer.OnErrorListener {

    public final QAnswerDetailActivity activity;

    public AnswerAudioErrorListener(QAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        activity.isPlaying = false;
        activity.audioPlayHelper.stop();
        activity.audioPlayView.setBackgroundResource(R.drawable.ic_result_audio_play_third);
        // Returning false lets MediaPlayer treat the error as unhandled, so it also calls its
        // completion listener.
        return false;
    }


}
