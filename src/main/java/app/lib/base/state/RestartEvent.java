package app.lib.base.state;

/**
 * Posted when the app comes back from the background to a ZN screen (BaseActivity.onRestart).
 */
public class RestartEvent {
}
