package app.widget.player;

import app.core.common.widget.player.BaseVideoPlayer;

/**
 * The player's controls as a screen sees them; OnPlayerListener is the player listener under the
 * name the viewer screens use.
 */
public interface PlayerController {

    interface OnPlayerListener extends BaseVideoPlayer.VideoPlayerListener {
    }
}
