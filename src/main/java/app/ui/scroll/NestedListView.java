/*
 * A ListView that takes part in nested scrolling by passing each NestedScrollingChild method to a
 * NestedScrollingChildHelper, and that lets several scroll listeners observe it at once. init, run
 * from the constructor, creates the helper and installs one listener on the superclass. That
 * listener forwards every scroll event to each listener added through addOnScrollListener. init
 * then turns nested scrolling on.
 */
package app.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class NestedListView extends ListView implements NestedScrollingChild {
    public NestedScrollingChildHelper nestedHelper;
    public List<AbsListView.OnScrollListener> scrollListeners;

    public NestedListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * The helper must exist before setNestedScrollingEnabled is called, because this class
     * overrides that method to go through the helper.
     */
    public void init() {
        this.nestedHelper = new NestedScrollingChildHelper(this);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // scrollListeners stays null until the first addOnScrollListener call, so earlier
                // events reach no one.
                if (scrollListeners != null) {
                    for (int i = 0; i < scrollListeners.size(); i++) {
                        scrollListeners.get(i).onScrollStateChanged(absListView, scrollState);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListeners != null) {
                    for (int i = 0; i < scrollListeners.size(); i++) {
                        scrollListeners.get(i).onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            }
        });
        setNestedScrollingEnabled(true);
    }

    /**
     * Listeners are called in the order added, and one added twice is called twice. There is no
     * way to remove them.
     */
    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(listener);
    }

    /**
     * Each NestedScrollingChild method hands straight to the helper, which finds the nested
     * scrolling parent and relays the call to it.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override // android.widget.AbsListView
    @Deprecated
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Passing straight to super replaces the forwarding listener installed in init. After
        // that, listeners added through addOnScrollListener receive no more events.
        super.setOnScrollListener(onScrollListener);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedHelper.stopNestedScroll();
    }
}
