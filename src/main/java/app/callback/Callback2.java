package app.callback;

/**
 * Declares no methods.
 */
public interface Callback2 {
}
