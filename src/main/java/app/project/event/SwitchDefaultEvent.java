package app.project.event;

/**
 * 切回默认模式
 */
public class SwitchDefaultEvent {
}
