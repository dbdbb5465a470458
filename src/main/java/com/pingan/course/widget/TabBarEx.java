/*
 * A horizontal row of equal-width tabs, each inflated from a layout that holds a title TextView
 * and an underline view. addTab gives the tabs ids 0, 1, 2 and so on from nextId, and the first
 * tab added starts selected. Selection is kept in the title's selected flag and shown by the title
 * colour and underline visibility; updateSelection applies it to every child. A click updates the
 * selection, then either moves a PracticeTabSelectListener's pager to the tab id or passes the id
 * to an ordinary listener.
 */
package com.pingan.course.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.practice.listener.PracticeTabSelectListener;

import com.pingan.course.module.practicepartner.R;

import app.util.ViewUtils;

/**
 * 自定义 tab bar控件
 * 
 */
@SuppressLint("ResourceAsColor")
public class TabBarEx extends LinearLayout implements View.OnClickListener
{
	/**
	 * This is the next id to hand out. It starts at 0 and rises by one per addTab, so a tab's id
	 * equals its position and can serve as a pager index.
	 */
	public int nextId = 0;
	/**
	 * Read once per addTab, so setBottomLineWidth only affects tabs added after it is called.
	 */
	public int bottomLineWidth = ViewUtils.dip2px(20.0F);
	/**
	 * These three fields hold color resource ids, not color values; getResources().getColor
	 * resolves them when they are applied.
	 */
	public int dividerColor;
	public int selectedTextColor;
	public int unselectedTextColor;
	public boolean dividerIsDrawable = false;// 下划线的背景是drawable 还是color
	public OnTabListener tabListener = null;

	public interface OnTabListener
	{
		void onTabSelect(int tab);
	}

	/**
	 * Looks at each tab's title TextView, which is where updateTabState records selection;
	 * falls back to 0 when no tab is selected.
	 */
	public int getCurrentTabId()
	{
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View tabView = getChildAt(i);
			if (tabView.findViewById(R.id.tv_title).isSelected())
				return tabView.getId();
		}
		return 0;
	}

	public void initColors()
	{
		dividerColor = R.color.zn_practice_common_orange_new;
		selectedTextColor = R.color.zn_practice_common_orange_new;
		unselectedTextColor = R.color.common_skin_unselect;
	}

	public TabBarEx(Context context)
	{
		super(context);
		initColors();
	}

	public TabBarEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initColors();
	}

	public int addTab(String text)
	{
		View tabView = LayoutInflater.from(getContext()).inflate(R.layout.zn_practice_widget_tabbar_item_ex, null);

		tabView.setId(nextId++);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 on each tab splits the row's width equally; for example, four tabs get a
		// quarter each.
		params.weight = 1;
		tabView.setLayoutParams(params);

		TextView tvName = (TextView) tabView.findViewById(R.id.tv_title);
		tvName.setGravity(Gravity.CENTER);
		tvName.setText(text);
		tvName.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		tvName.setTextSize(15);
		// 设置下划线宽度
		tabView.findViewById(R.id.div).getLayoutParams().width = bottomLineWidth;
		tabView.setOnClickListener(this);

		((TextView) tabView.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(unselectedTextColor));
		tabView.findViewById(R.id.div).setVisibility(View.INVISIBLE);

		// When dividerIsDrawable is set, the id in dividerColor is used as a background drawable
		// resource instead of a color.
		if( dividerIsDrawable)
		{
			tabView.findViewById(R.id.div).setBackgroundResource(dividerColor);
		}else{
			tabView.findViewById(R.id.div).setBackgroundColor(getResources().getColor(dividerColor));
		}
		
		int count = getChildCount();
		// Checked before addView, so only the very first tab added is marked selected.
		if (count == 0)
			updateTabState(tabView, true);

		addView(tabView);

		return tabView.getId();
	}
	

	public void updateTabState(View tabView, boolean select)
	{
		TextView tv = (TextView) tabView.findViewById(R.id.tv_title);
		View div = tabView.findViewById(R.id.div);
		tv.setSelected(select);
		if (select)
		{
			tv.setTextColor(getResources().getColor(selectedTextColor));
			div.setVisibility(View.VISIBLE);
		} else
		{
			tv.setTextColor(getResources().getColor(unselectedTextColor));
			div.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		// A PracticeTabSelectListener drives its pager directly; other listeners get onTabSelect.
		updateSelection(v.getId());
		if (tabListener instanceof PracticeTabSelectListener)
		{
			((PracticeTabSelectListener) tabListener).activity.viewPager.setCurrentItem(v.getId());
		} else if (tabListener != null)
		{
			tabListener.onTabSelect(v.getId());
		}
	}

	public void updateSelection(int tabId)
	{
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View tabView = getChildAt(i);
			if (tabView.getId() == tabId)
				updateTabState(tabView, true);
			else
				updateTabState(tabView, false);
		}
	}

	public void setOnTabListener(OnTabListener listener)
	{
		tabListener = listener;
	}

	public void setBottomLineWidth(int width)
	{
		bottomLineWidth = width;
	}

	public void setHasBottomLine(boolean isTrue)
	{

	}

}
