package app.base.event;

/**
 * Event the title fragments (DefaultTitleFragment) receive on the main thread.
 */
public class BaseEvent {
}
