package app.lib.base.event;

/**
 * Event of the share flow, received by the title screens (BaseTitleActivity) on the main thread.
 */
public class ShareEvent {
}
