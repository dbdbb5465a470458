/*
 * Declares an interface that has no methods or constants.
 */
package app.web.jsbridge.callback;

public interface JsBridgeContract {
}
