package app.main.core.module.event.bean;

/**
 * 通用的页面事件（EventBus），订阅它的页面收到后自行处理
 */
public class BusEvent {
}
