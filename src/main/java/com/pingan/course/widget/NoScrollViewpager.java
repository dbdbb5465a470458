/*
 * A ViewPager whose paging can be switched off by two public flags. canTouchScroll stops only
 * finger swipes, while canScroll also makes scrollTo calls do nothing, so the content stays where
 * it is.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewpager extends ViewPager {	
	
	/**
	 * When false, scrollTo is ignored and touch events are swallowed.
	 */
	public boolean canScroll = true;
	
	public boolean canTouchScroll = true;
	
	
	public NoScrollViewpager(Context context) {
		super(context);
	}

	public NoScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {		
		// Not intercepting lets child views keep the gesture instead of the pager claiming it as a
		// swipe.
		if (!canTouchScroll) {
			return false;
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the event, so nothing beneath reacts, yet the pager never moves.
		if (!canScroll) {
            return true;
        }
		if (!canTouchScroll) {
			return true;
		}
	
		return super.onTouchEvent(event);
	}


    @Override
	public void scrollTo(int x, int y) {
		if (!canScroll) {
            return;
        }
		super.scrollTo(x, y);
	}


	public void setCanScroll(boolean isCanScroll) {
        this.canScroll = isCanScroll;
    }
	
	public void setCanTouchScroll(boolean isCanTouchScroll) {
        this.canTouchScroll = isCanTouchScroll;
    }

}
