package app.core.common.module.base.event;

/**
 * 记录重置
 */
public class RecordResetEvent {
}
