/*
 * Turns raw touches into three callbacks: a single tap, or a horizontal drag of more than 100 px
 * to the right or left. A framework GestureDetector drives the scroll and tap hooks. swipeHandled
 * limits each drag to one swipe callback, and onTouchEvent clears it when the finger lifts.
 */
package com.sylefen.saas_reconfiguration.modules.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

public class GestureView extends View {
    public GestureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupGestureDetector();
    }

    /**
     * Set once a swipe is reported in the current gesture so later scroll events don't repeat it;
     * cleared on ACTION_UP.
     */
    public boolean swipeHandled = false;

    // 手势监听器接口
    public interface GestureListener {
        void onSingleTap();
        void onSwipeRight();
        void onSwipeLeft();
    }

    public GestureListener listener;
    public GestureDetectorCompat gestureDetector;
    public GestureDetector.SimpleOnGestureListener gestureListener;

    public final void setupGestureDetector() {
        gestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true; // 必须返回 true，否则会检测不到手势
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener != null && !swipeHandled) {
                    // Measured from the gesture's down event, not the previous move: down at x 50
                    // and a move to x 170 gives 120, past 100, so onSwipeRight fires; down at 200
                    // and a move to 80 gives -120 and onSwipeLeft.
                    float diff = e2.getX() - e1.getX();
                    if (Math.abs(diff) > 100) {
                        if (diff > 0) {
                            listener.onSwipeRight();
                            swipeHandled = true;
                        } else {
                            listener.onSwipeLeft();
                            swipeHandled = true;
                        }
                    }
                }
                // Returning false leaves the move unconsumed, so onTouchEvent falls through to
                // super.onTouchEvent.
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return false;
            }
        };

        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for ACTION_DOWN because onDown does; the other hooks defined here return
        // false, so later events reach the code below.
        if (gestureDetector.onTouchEvent(event)) {
            // 手势被识别，不继续处理事件
            return true;
        }

        // The reset must happen on lift so the next drag can report a swipe again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            swipeHandled = false;
        }

        return super.onTouchEvent(event);
    }
    // 设置手势监听器的方法
    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }
}
