/*
 * Wraps a view so animation code can read and write its alpha and its layout-param width and
 * height as plain properties; each size setter calls requestLayout so that the new size is
 * applied.
 */
package com.sylefen.saas_reconfiguration.function.animation.bean;

import android.view.View;

public class ViewWrapper
{
	
	private View mView;
	
	public ViewWrapper(View target)
	{
		mView = target;
	}

	// 设置透明度
	public void setAlpha(float value)
	{
		mView.setAlpha(value);
	}
	
	public float getAlpha()
	{
		return mView.getAlpha();
	}
	
	// 设置高度
	public void setHeight(int height)
	{
		mView.getLayoutParams().height = height;
		mView.requestLayout();
	}
	
	public int getHeight()
	{
		// Returns the layout-param value, not the measured size, so MATCH_PARENT or WRAP_CONTENT
		// come back as their negative constants.
		return mView.getLayoutParams().height;
	}
	
	// 设置宽度
	public void setWidth(int width)
	{
		mView.getLayoutParams().width = width;
		mView.requestLayout();
	}
	
	public int getWidth()
	{
		return mView.getLayoutParams().width;
	}
	
}
