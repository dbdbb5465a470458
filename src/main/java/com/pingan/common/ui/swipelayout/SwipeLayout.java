package com.pingan.common.ui.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that slides open to the left: the first child is the action area behind, the last child
 * the surface on top. Dragging or open/close moves the surface by the width of the area behind;
 * swipeListeners hear the movement, onLayoutListeners every layout pass (so a recycled row can put
 * itself back into its own state).
 */
public class SwipeLayout extends FrameLayout {

    public List<SwipeListener> swipeListeners = new ArrayList<>();
    public List<OnLayoutListener> onLayoutListeners;
    public ViewDragHelper dragHelper;
    /** 0 closed, 1 opening or closing, 2 open */
    public int status;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchSwipe(left, top);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                    listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                // A fling or a drag past half the distance opens the row.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getDragDistance() / 2);
                dragHelper.settleCapturedViewAt(open ? -getDragDistance() : 0, 0);
                invalidate();
            }
        });
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            // The area behind sits at the right edge, under the surface.
            int width = bottomView.getMeasuredWidth();
            bottomView.layout(getWidth() - width, bottomView.getTop(), getWidth(), bottomView.getBottom());
        }
        if (status == 2 && getSurfaceView() != null) {
            getSurfaceView().offsetLeftAndRight(-getDragDistance() - getSurfaceView().getLeft());
        }
        if (onLayoutListeners != null) {
            for (OnLayoutListener listener : new ArrayList<>(onLayoutListeners)) {
                listener.onLayout(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public void open() {
        open(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        moveSurface(-getDragDistance(), smooth, notify);
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth, boolean notify) {
        moveSurface(0, smooth, notify);
    }

    public final void moveSurface(int targetLeft, boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth && isLaidOut()) {
            dragHelper.smoothSlideViewTo(surface, targetLeft, surface.getTop());
            invalidate();
        } else {
            surface.offsetLeftAndRight(targetLeft - surface.getLeft());
            if (notify) {
                dispatchSwipe(surface.getLeft(), surface.getTop());
            } else {
                status = targetLeft == 0 ? 0 : 2;
            }
            invalidate();
        }
    }

    public final void dispatchSwipe(int left, int top) {
        int distance = getDragDistance();
        int previous = status;
        int now = left == 0 ? 0 : (distance > 0 && left <= -distance ? 2 : 1);
        status = now;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (previous == 0 && now != 0) {
                listener.onStartOpen(this);
            } else if (previous == 2 && now != 2) {
                listener.onStartClose(this);
            }
            listener.onUpdate(this, left, top);
            if (now == 2 && previous != 2) {
                listener.onOpen(this);
            } else if (now == 0 && previous != 0) {
                listener.onClose(this);
            }
        }
    }

    public interface SwipeListener {
        default void onStartOpen(SwipeLayout layout) {
        }

        default void onOpen(SwipeLayout layout) {
        }

        void onStartClose(SwipeLayout layout);

        default void onClose(SwipeLayout layout) {
        }

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface OnLayoutListener {
        void onLayout(SwipeLayout layout);
    }
}
