/*
 * Toggles muting of the music stream while the fragment's audio player is playing or has a prepare
 * pending, and stores the muted state in the record detail's isFinished flag.
 */
package app.practice.listener;

import android.media.AudioManager;
import android.view.View;

/**
 * 静音切换
 **/
public class MuteToggleListener implements View.OnClickListener {
    public final DialoguePracticeFragment player;

    public MuteToggleListener(DialoguePracticeFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Clicks while nothing plays or prepares are ignored, leaving the mute state unchanged.
        if (null != player.audioPlayer && (player.audioPlayer.player.isPlaying()
                || player.audioPlayer.prepareRequested)) {
            boolean muted = !player.practiceHost.getRecordDetail().isFinished;
            player.practiceHost.getRecordDetail().isFinished = muted;
            player.audioPlayer.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
            // The icon receives the inverse of muted, so it shows the voice as on while sound is
            // audible.
            player.updateNpcVoiceIcon(!muted);
        }
    }
}
