package app.core.base.widget.player;

import app.core.common.widget.player.BaseVideoPlayer;

/**
 * 回放播放器的事件，以直播页用的名字：点击全屏、控制栏显示/隐藏
 */
public class TXVideoPlayerEvents {

    public interface Listener extends BaseVideoPlayer.VideoPlayerListener {

        boolean onFullScreenClick(boolean isLandscape);

        void onControlsVisibilityChanged(boolean showing);

        @Override
        default boolean onFullScreenChanged(boolean isFullScreen) {
            return onFullScreenClick(isFullScreen);
        }

        @Override
        default void onControlsVisible(boolean visible) {
            onControlsVisibilityChanged(visible);
        }
    }
}
