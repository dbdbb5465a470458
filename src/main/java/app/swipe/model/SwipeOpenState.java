/*
 * Names three swipe states: open to the left, open to the right, or closed.
 */
package app.swipe.model;

public enum SwipeOpenState {
    LEFTOPEN,
    RIGHTOPEN,
    CLOSE
}
