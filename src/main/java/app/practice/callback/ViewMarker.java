/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package app.practice.callback;

public interface ViewMarker {
}
