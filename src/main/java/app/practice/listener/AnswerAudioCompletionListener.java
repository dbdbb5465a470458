/*
 * Forwards the media player's playback-completion event to the answer detail activity's
 * onAnswerAudioCompleted handler. The player argument is ignored, and the activity reference is
 * kept for as long as the listener lives.
 */
package app.practice.listener;

import android.media.MediaPlayer;

import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

public class AnswerAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final QAnswerDetailActivity activity;

    public AnswerAudioCompletionListener(QAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.onAnswerAudioCompleted();
    }
}
