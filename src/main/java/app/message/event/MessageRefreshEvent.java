package app.message.event;

/**
 * 通知消息刷新
 */
public class MessageRefreshEvent {
}
