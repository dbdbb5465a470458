/*
 * Turns pull-to-refresh and load-more events into page numbers. The view registers itself as its
 * own pull listener, resets curPage to 1 on refresh or advances it on load more, and reports the
 * new page to a PageListener. hasMore works out from the adapter's row count whether another page
 * may exist.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class XPageListView extends XListView implements XListView.PullListener
{
	/**
	 * 构造函数
	 * @param context
	 */
	public XPageListView(Context context)
	{
		super(context);
		// Runs after the super constructor, so this view itself becomes the pull listener.
		initListener();
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public XPageListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initListener();
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public XPageListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initListener();
	}
	
	// 当前页码
	public int curPage = 1;
	// 每页记录数
	public int pageSize = 15;

	// 内容是否还有更多结果
	public boolean hasMore = true;
	
	//不需要计算的行数
	public int extraCount;
	
	// 页码变更监听器
	public PageListener pageListener;
	
	public void initListener()
	{
		setXListViewListener(this);
	}
	
	@Override
	public void onRefresh()
	{
		curPage = 1;
		// 回调监听器
		if (pageListener != null)
		{
			pageListener.onPageChanged(curPage);
		}
	}
	
	@Override
	public void onLoadMore()
	{
		// The page advances before the callback, so the listener receives the page to fetch, e.g.
		// 2 after the first page.
		curPage++;
		// 回调监听器
		if (pageListener != null)
		{
			pageListener.onPageChanged(curPage);
		}
	}
	
	@Override
	public boolean hasMore()
	{
		ListAdapter adapter = getAdapter();
		
		// A page size of zero would make the modulo below throw ArithmeticException, so it is
		// reset to 15 first.
		if (pageSize == 0)
		{
			pageSize = 15;
		}
		
		// Header, footer and extraCount rows are excluded, and more is assumed only when the data
		// rows fill whole pages: with page size 15, 30 rows gives true, while 37 or 0 gives false.
		// With no adapter, the stored field is returned unchanged.
		if (adapter != null)
		{
			//追踪了总数量减去头和脚的数量，就是总共需要装入列表的数量
			int count = adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() - extraCount;
			//如果该数量大于0，即后面有数据，并且通过该数量和每页数量能否正除，能则判定成功
			hasMore = (count > 0) && ((count % pageSize) == 0);
		}
		
		return hasMore;
	}
	
	/**
	 * 设置页码变更监听器
	 * @param listener
	 */
	public void setPageListener(PageListener listener)
	{
		this.pageListener = listener;
	}
	
	/**
	 * 获取每页记录数
	 * @return
	 */
	public int getPageSize()
	{
		return pageSize;
	}
	
	/**
	 * 获取当前页码
	 * @return
	 */
	public int getCurPage()
	{
		return curPage;
	}
	
	/**
	 * 设置每页记录数
	 * @param pageSize 每页记录数
	 */
	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	
	/**
	 * 设置当前页码
	 * @param curPage
	 */
	public void setCurPage(int curPage)
	{
		this.curPage = curPage;
	}
	
	/**
	 * These rows are subtracted from the adapter count in hasMore(), for rows that are not paged
	 * data.
	 */
	public void setExtraCount(int extraCount)
	{
		this.extraCount = extraCount;
	}
	
	/**
	 * 设置是否还有更多结果
	 * @param hasMore 是否包含更多结果
	 */
	public void setHasMore(boolean hasMore)
	{
		// hasMore() here overwrites this value whenever an adapter is set, so it lasts only
		// without one, or in subclasses that return the field directly.
		this.hasMore = hasMore;
	}
	
	/**
	 * 页码变更监听器接口
	 *
	 */
	public static interface PageListener
	{
		public void onPageChanged(int curPage);
	}
}
