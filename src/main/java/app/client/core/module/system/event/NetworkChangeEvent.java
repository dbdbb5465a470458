package app.client.core.module.system.event;

/**
 * 网络连接发生变化（EventBus），收到后由页面自己读取当前网络状态
 */
public class NetworkChangeEvent {
}
