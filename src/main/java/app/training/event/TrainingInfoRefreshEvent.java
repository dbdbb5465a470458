package app.training.event;

/**
 * EventBus 事件：内训信息需要重新加载。
 */
public class TrainingInfoRefreshEvent {
}
