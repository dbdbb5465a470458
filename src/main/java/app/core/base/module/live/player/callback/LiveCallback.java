package app.core.base.module.live.player.callback;

/**
 * 直播播放器通知所在页面：是否全屏、点击了播放区域
 */
public interface LiveCallback {

    boolean isFullScreenMode();

    void onPlayerAreaClick();
}
