/*
 * Makes a list row that drags left to show a menu placed to the right of its content, scrolling
 * itself by scrollX from 0 (closed) to menuWidth (fully open). A horizontal move of over 6 px is
 * intercepted from the children, onTouchEvent drags the row within that range, and on release a
 * Scroller snaps it open or closed, driven frame by frame by computeScroll. Only one row stays
 * open: the listener must be a SignQuestionActivity.SignQuestionAdapter.SlideStateListener, since
 * it is cast to one, and its adapter.slideLayout records the open row, which a touch on another
 * row closes.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;

/**
 * 侧滑菜单布局：左滑展开菜单，右滑或松手未过半时收起
 */
public class SlideLayout extends FrameLayout {

    /**
     * Runs the open and close snaps; computeScroll reads its position each frame.
     */
    public Scroller scroller;
    public View contentView;//内容
    public View menuView;//菜单
    /**
     * lastX gives the step between moves; downX and downY hold the gesture start to judge its
     * direction.
     */
    public float lastX;
    public int contentWidth;
    public int menuWidth;
    public OnStateChangeListener stateListener;
    public int height;
    public float downX;
    public float downY;
    public int paddingTop;
    public int paddingLeft;

    public interface OnStateChangeListener {
        void onChange(SlideLayout child);
    }

    /**
     * 设置菜单状态改变监听器
     */
    public void setOnStateChangeListener(OnStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public SlideLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scroller = new Scroller(context);
    }

    /**
     * Scrolls back by minus scrollX, so from scrollX 120 it moves -120 to 0. The open-row record
     * is cleared only when it points to this row, so closing one row doesn't forget another open
     * one.
     */
    public void closeMenu() {
        int closeDistance = 0 - getScrollX();
        scroller.startScroll(getScrollX(), getScrollY(), closeDistance, getScrollY());
        invalidate();
        if (stateListener != null) {
            if (((SignQuestionActivity.SignQuestionAdapter.SlideStateListener) stateListener).adapter.slideLayout == SlideLayout.this) {
                ((SignQuestionActivity.SignQuestionAdapter.SlideStateListener) stateListener).adapter.slideLayout = null;
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the snap runs, each frame scrolls to its current point, and invalidate asks for
        // the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Needs child views with ids content and menu; onMeasure and onLayout use both without
        // null checks.
        contentView = findViewById(R.id.content);
        menuView = findViewById(R.id.menu);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // A touch down on this row first closes any other row recorded as open.
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                downX = lastX;
                downY = ev.getY();
                if (stateListener != null) {
                    SlideLayout contentSlideLayout = ((SignQuestionActivity.SignQuestionAdapter.SlideStateListener) stateListener).adapter.slideLayout;
                    if (contentSlideLayout != null && contentSlideLayout != SlideLayout.this) {
                        contentSlideLayout.closeMenu();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDistanceX = Math.abs(ev.getX() - downX);
                float moveDistanceY = Math.abs(ev.getY() - downY);
                // Returning true steals the rest of the gesture from the children, but only for a
                // move that is mostly horizontal and over 6 px.
                if (moveDistanceX > moveDistanceY && moveDistanceX > 6) {//避免上下滑动时引起不适
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The menu is moved after FrameLayout's own layout: with contentWidth 600, menuWidth 150
        // and paddingLeft 10 its left is 610 and right 750, from paddingTop down to the measured
        // height.
        paddingTop = getResources().getDimensionPixelSize(R.dimen.question_padding_top);
        paddingLeft = getResources().getDimensionPixelSize(R.dimen.question_padding_left);

        menuView.layout(paddingLeft + contentWidth, paddingTop, contentWidth + menuWidth, height);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are cached here for onLayout and for the drag limit in onTouchEvent.
        height = getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
        menuWidth = menuView.getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                downX = lastX;
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float moveDistanceY = event.getY();
                // deltaX is positive when the finger moves right, which lowers scrollX and closes
                // the menu. With scrollX 50 and the finger 20 px left, toScroll is 70, then held
                // to 0 to menuWidth.
                float deltaX = currentX - lastX;
                int toScroll = (int) (getScrollX() - deltaX);
                if (toScroll < 0) {//滑动到左边界了
                    toScroll = 0;
                }
                if (toScroll > menuWidth) {//滑动到右边界了
                    toScroll = menuWidth;
                }
                System.out.println("toScroll-->" + toScroll + "-->" + getScrollX());
                scrollTo(toScroll, getScrollY());
                lastX = event.getX();
                float moveDistanceX = Math.abs(event.getX() - downX);
                // Once the drag is mostly horizontal, the parent is told not to intercept, so the
                // list doesn't scroll while the row drags.
                if (moveDistanceX > Math.abs(event.getY() - downY) && moveDistanceX > 6) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                //getScrollX()：滑动距离，如果超过了菜单的一半，则展开；如果没有超过菜单的一半，则关闭
                if (getScrollX() > menuWidth / 2) {//展开菜单
                    // With menuWidth 150 and scrollX 90, above 75, it scrolls 60 more to 150 and
                    // records this row as open; at scrollX 60 it closes instead.
                    int openDistance = menuWidth - getScrollX();
                    scroller.startScroll(getScrollX(), getScrollY(), openDistance, getScrollY());
                    invalidate();//此方法执行后会重走View的绘制流程(会再次执行computeScroll方法)
                    if (stateListener != null) {
                        ((SignQuestionActivity.SignQuestionAdapter.SlideStateListener) stateListener).adapter.slideLayout = this;
                    }
                } else {
                    closeMenu();
                }
                break;
        }
        return true;//消费触摸事件
    }
}
