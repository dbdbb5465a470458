package app.circle.model;

/**
 * 通知头部刷新
 */
public class HeaderRefreshEvent {
}
