/*
 * Turns touch events on one view into either a tap or a drag, moving the view by rewriting its
 * left and top margins and keeping it inside its parent. Events must be fed to onTouchEvenListener
 * in sequence. A down event records the start point. A move beyond a small threshold cancels the
 * tap and, when moving is enabled, shifts the view. An up event reports a tap through
 * OnTouchListener. moveEnd places the view a given distance from the screen's right edge. Only
 * frame, relative and linear layout params are handled.
 */
package com.pingan.course.module.openplatform.iweb.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.Utils;

public class ViewMoveHelper {

    /**
     * Set on down and cleared once a move passes MAX_CLICK_DIFF, so up reports a tap only when the
     * finger stayed still.
     */
    private boolean isClick;
    /**
     * Down position in view coordinates; it is not updated on move, so each move's offset is
     * measured from the down point.
     */
    private float lastX;
    private float lastY;
    private View mView;
    private float diffX;
    private float diffY;
    /**
     * Pixels a finger may drift on either axis before the touch stops counting as a tap.
     */
    private static final int MAX_CLICK_DIFF = 15;
    private boolean canMove;
    /**
     * Lowest top margin allowed during a drag; it is 0 unless setMoveY is called.
     */
    private int moveY;

    private OnTouchListener onTouchListener;

    public interface OnTouchListener {
        void onClickListener();
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public ViewMoveHelper(View mView) {
        this.mView = mView;
    }

    /**
     * Sets leftMargin to the screen width minus the argument; a 1080 px screen and 90 px give 990.
     * The new margin is written into the view's existing params object.
     */
    public void moveEnd(int leftMargin) {
        if (mView == null) {
            return;
        }
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).leftMargin = width - leftMargin;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin = width - leftMargin;
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).leftMargin = width - leftMargin;
        }

    }

    public boolean onTouchEvenListener(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                diffX = (int) (x - lastX);
                diffY = (int) (y - lastY);
                // Drift under 15 px on both axes, for example 10 and 5, is ignored and the touch
                // stays a tap; 20 px on either axis ends the tap.
                if (Math.abs(diffX) < MAX_CLICK_DIFF && Math.abs(diffY) < MAX_CLICK_DIFF) {
                    return true;
                }
                isClick = false;
                // With moving off, a long drag only cancels the tap and leaves the view in place.
                if (!canMove) {
                    break;
                }
                ViewGroup.LayoutParams params = mView.getLayoutParams();
                int left = -1;
                int top = -1;
                if (params instanceof FrameLayout.LayoutParams) {
                    left = (int) (((FrameLayout.LayoutParams) params).leftMargin + diffX);
                    top = (int) (((FrameLayout.LayoutParams) params).topMargin + diffY);
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    left = (int) (((RelativeLayout.LayoutParams) params).leftMargin + diffX);
                    top = (int) (((RelativeLayout.LayoutParams) params).topMargin + diffY);
                } else if (params instanceof LinearLayout.LayoutParams) {
                    left = (int) (((LinearLayout.LayoutParams) params).leftMargin + diffX);
                    top = (int) (((LinearLayout.LayoutParams) params).topMargin + diffY);
                }
                // A value of -1 marks params of an unhandled type, and the event is then reported
                // as not consumed.
                if (left == -1 || top == -1) {
                    return false;
                }
                ViewGroup wm = (ViewGroup) mView.getParent();
                // Clamps left to the range 0 to parent width minus view width, and top to moveY
                // through parent height minus view height. With a 1080 px parent and a 90 px view,
                // a left of 1000 becomes 990.
                if (left < 0) {
                    left = 0;
                } else if (left > wm.getWidth() - mView.getWidth()) {
                    left = wm.getWidth() - mView.getWidth();
                }
                if (top < moveY) {
                    top = moveY;
                } else if (top > wm.getHeight() - mView.getHeight()) {
                    top = wm.getHeight() - mView.getHeight();
                }
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).leftMargin = left;
                    ((FrameLayout.LayoutParams) params).topMargin = top;
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).leftMargin = left;
                    ((RelativeLayout.LayoutParams) params).topMargin = top;
                } else if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).leftMargin = left;
                    ((LinearLayout.LayoutParams) params).topMargin = top;
                }
                // Setting the params again makes the parent lay the view out at the new margins.
                mView.setLayoutParams(params);
                break;
            case MotionEvent.ACTION_UP:
                // A tap fires only if no move passed the threshold since the down event.
                if (isClick && onTouchListener != null) {
                    onTouchListener.onClickListener();
                }
                isClick = false;
                break;
        }
        return true;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setMoveY(int moveHeight) {
        this.moveY = moveHeight;
    }
}
