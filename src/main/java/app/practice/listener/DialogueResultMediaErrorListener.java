/*
 * Handles a playback error on the practice result screen by marking the activity as not playing,
 * clearing its play helper and hiding the audio-playing foreground image.
 */
package app.practice.listener;

import android.media.MediaPlayer;
import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

public class DialogueResultMediaErrorListener implements MediaPlayer.OnErrorListener {
    public final DialoguePracticeResultActivity activity;

    public DialogueResultMediaErrorListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // 播放出错了
        activity.playing = false;
        activity.playHelper.clear();
        activity.audioPlayFgImage.setVisibility(View.GONE);
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener if one is set.
        return false;
    }

}
