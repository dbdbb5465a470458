package app.training.event;

/**
 * EventBus 事件：部门培训计划列表需要重新加载。
 */
public class PlanListRefreshEvent {
}
