package app.game.event;

/**
 * 通知游戏页刷新
 */
public class GameRefreshEvent {
}
