/*
 * Once the voice clip is prepared, passes its length in milliseconds to showWriterLayout, which
 * starts the speech text.
 */
package practice.robot.dialogue;

import android.media.MediaPlayer;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final DialogueTypewriter presenter;

    public PlayerPreparedListener(DialogueTypewriter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        presenter.showWriterLayout(mediaPlayer.getDuration());
    }
}
