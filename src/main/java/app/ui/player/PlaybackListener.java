package app.ui.player;

import app.core.common.widget.player.BaseVideoPlayer;

/**
 * The player listener under the name the course screen uses.
 */
public interface PlaybackListener extends BaseVideoPlayer.VideoPlayerListener {
}
