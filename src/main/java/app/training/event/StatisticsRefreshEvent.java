package app.training.event;

/**
 * EventBus 事件：内训统计需要重新加载。
 */
public class StatisticsRefreshEvent {
}
