/*
 * Builds a tab bar from two stacked layers in a FrameLayout: a white background strip pushed 20dp
 * down from the top, and a horizontal container that fills the whole frame and holds MyTabItem
 * children. Clicks on those items arrive through onClick. It reads the item's own position, stores
 * it in select, marks only that child selected and then tells the listener. select starts at 0 and
 * is the index getSelectItem uses.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.log.Logger;

import app.activity.ActivityUtils;

import com.pingan.common.ui.widget.tab.MyTabItem;
import com.pingan.course.module.practicepartner.R;

public class SuperTabBarEx extends FrameLayout implements View.OnClickListener{	
	public static final String TAG = SuperTabBarEx.class.getSimpleName();
	public int select;  //选中的item的位置
	public LinearLayout tabContainer;
	public LinearLayout backgroundLayout;
	public OnSuperTabSelectListener onTabSelectListener;
	public SuperTabBarEx(Context context) {
		this(context, null);
	}
	public SuperTabBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both layers are built in the constructor, so tabContainer is non-null for every method
		// called afterwards.
		initViews(context);    
	}
	
	public int getSelect(){
		return select;
	}
	

	public final void initViews(Context context) {		
		int width = getResources().getDisplayMetrics().widthPixels;

		backgroundLayout = new LinearLayout(context);
		backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The top margin leaves the upper 20dp transparent. tabContainer is added later, so it is
		// drawn above and covers the full height.
		params.setMargins(0, ActivityUtils.dip2px(context, 20.0F),0, 0);
		addView(backgroundLayout, params);
		
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	    addView(tabContainer, params2);
		
	}
	
	public MyTabItem getSelectItem()
	{
		return getTabItem(select);
	}
	
	public MyTabItem getTabItem(int index) {
		// An index at or past the child count gives null rather than an exception.
		if (index >= tabContainer.getChildCount()) {
			return null;
		}
		return (MyTabItem) tabContainer.getChildAt(index);
	}
	
	@Override
	public void onClick(View view) {
		if (view instanceof MyTabItem) {
			MyTabItem item = (MyTabItem) view;
			if(item==null)
			{
				Logger.error(TAG, "setSelect() called : item==null");
				return;
			}
			int position = item.getPosition();
			// Clicking the tab that is already selected changes no state and does not notify the
			// listener.
			if(position == select)
			{
				getTabItem(position);
			}
			else{
				select = position;
				for (int i = 0; i < tabContainer.getChildCount(); i++) {
					MyTabItem i_item=getTabItem(i);
					if(i_item==null)
						continue;
					i_item.setSelected(i == position);					
				}
				if(onTabSelectListener!=null)
					onTabSelectListener.onTabSelected(this, position);		
				getTabItem(position);					
			}
		}
	}

	public void setOnSuperTabSelectListener(OnSuperTabSelectListener listener) {
		this.onTabSelectListener = listener;
	}

	public interface OnSuperTabSelectListener {
		void onTabSelected(SuperTabBarEx tabBar, int position);		
	}
}
