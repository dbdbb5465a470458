/*
 * When voice playback ends, it releases the player. If the clip had a positive length, it also
 * starts the typewriter's advance chain, replacing any chain already waiting.
 */
package practice.robot.dialogue;

import android.media.MediaPlayer;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final DialogueTypewriter presenter;

    public PlayerCompletionListener(DialogueTypewriter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Duration must be read before releasePlayer, because a released MediaPlayer can no longer
        // report it.
        int duration = mediaPlayer.getDuration();
        presenter.releasePlayer();

        if (duration > 0) {
            if (presenter.writerDisposable != null) {
                presenter.writerDisposable.dispose();
            }
            presenter.writerDisposable = presenter.startDelayedNext();
        }
    }
}
