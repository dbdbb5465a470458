package app.core.common.module.base.event;

/**
 * 登录后刷新记录
 */
public class LoginRefreshEvent {
}
