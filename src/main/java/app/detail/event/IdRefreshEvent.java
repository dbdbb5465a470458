package app.detail.event;

/**
 * 刷新通知
 */
public class IdRefreshEvent {
}
