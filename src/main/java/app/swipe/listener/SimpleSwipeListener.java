/*
 * Supplies empty bodies for the hand-release, start-close and update callbacks of
 * SwipeLayout.SwipeListener, so subclasses override just the events they need.
 */
package app.swipe.listener;

import com.pingan.common.ui.swipelayout.SwipeLayout;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onUpdate(SwipeLayout layout, int left, int top) {
    }
}
