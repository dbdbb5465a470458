/*
 * Shrinks itself to a fixed width-to-height ratio read from the whScale attribute. On each layout
 * it fits the largest box of that ratio inside the size it was first laid out at. It then writes
 * that size into its layout params once, using the view tag as a done flag. A whScale of -1, the
 * default, turns the behaviour off.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.log.Logger;

import com.pingan.course.module.practicepartner.R;

public class WHScaleLayout extends FrameLayout{
	public static final String TAG = WHScaleLayout.class.getSimpleName();
	public float whScale = -1;
	public float scaledWidth;
	public float scaledHeight;

	public WHScaleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(attrs, defStyle);
	}

	public WHScaleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs, 0);
	}

	public WHScaleLayout(Context context) {
		super(context);
		loadAttributes(null, 0);
	}

	public final void loadAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WHScaleLayout, defStyle, 0);
		whScale = a.getFloat(R.styleable.WHScaleLayout_whScale , -1);
		a.recycle();
		this.setTag(false);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (whScale == -1){
			return;
		}
		
		// The size is taken from the view only while a cached dimension is still zero; later
		// layouts keep reshaping the cached box.
		if (scaledWidth == 0 || scaledHeight == 0){
			scaledWidth = getWidth();
			scaledHeight = getHeight();
		}
		
		// For example, with whScale 1.5 and a 1000x600 view, 600*1.5 = 900 < 1000, so the width
		// becomes 900. At 1000x800, 1200 >= 1000, so the height becomes about 666.7 and is cast to
		// 666 below.
		if (scaledHeight * whScale >= scaledWidth){
			scaledHeight = scaledWidth / whScale;
		} else {
			scaledWidth = scaledHeight * whScale;
		}

		// loadAttributes sets the tag to false. Once it is true, later layouts skip resizing, so
		// the params are written only once.
		if (!Boolean.TRUE.equals(getTag()) && scaledWidth > 0){
			this.setTag(true);
			 
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = (int)scaledWidth;
			lp.height = (int)scaledHeight;  
			setLayoutParams(lp);
			
			Logger.debug(TAG , "onMeasure() called : 转换后 width = [" + scaledWidth + "], height = [" + scaledHeight+"] scale = " + scaledWidth / scaledHeight);
			
		}
	}

	public void setWhScaleSize(float whScaleSize){
		this.whScale = whScaleSize;
	}

}
