/*
 * A RecyclerView that shares touch handling with its parent, keeping horizontal swipes here while
 * clearly vertical drags go to the parent. dispatchTouchEvent sees every event first, judges the
 * drag direction and sets isVerticalDrag. onTouchEvent then ignores move events once that flag is
 * set. lastX and lastY carry the previous event's position between calls.
 */
package com.pingan.course.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecycleView extends RecyclerView {

    public HorizontalRecycleView(Context context) {
        super(context);
    }

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float lastX;
    public float lastY;

    public boolean isVerticalDrag = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float currentX = e.getX();
        float currentY = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isVerticalDrag = false;
                // Each gesture starts with the parent blocked from intercepting and the direction
                // reset.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as vertical when its vertical step exceeds 2.3 times the
                // horizontal one; for example, dx 10 and dy 30 gives 23 < 30. Once vertical, the
                // flag stays set until up or cancel.
                if (Math.abs(currentX - lastX) * 2.3f < Math.abs(currentY - lastY)) {
                    isVerticalDrag = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (!isVerticalDrag) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isVerticalDrag = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                isVerticalDrag = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Stored after the switch, so each move is compared with the event just before it.
        lastY = currentY;
        lastX = currentX;
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isVerticalDrag) {
                    return super.onTouchEvent(event);
                } else {
                    return false;
                }
            default:
                return super.onTouchEvent(event);
        }
    }



}
