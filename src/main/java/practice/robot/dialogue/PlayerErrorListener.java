/*
 * On a playback error, shows the text with duration -1 so typing goes on without audio. Returning
 * false lets MediaPlayer go on to call its completion listener.
 */
package practice.robot.dialogue;

import android.media.MediaPlayer;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final DialogueTypewriter presenter;

    public PlayerErrorListener(DialogueTypewriter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        presenter.showWriterLayout(-1);
        return false;
    }
}
