package app.learning.event;

/**
 * 通知各页面清理缓存
 */
public class ClearCacheEvent {
}
