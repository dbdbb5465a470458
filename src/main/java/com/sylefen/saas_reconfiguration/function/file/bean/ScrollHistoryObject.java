/*
 * Holds one directory path together with the list's first visible row index and that row's top
 * offset in pixels, so that going back can restore the scroll position. The three-argument
 * constructor sets all three values, while the empty one leaves null and zeros until the setters
 * run.
 */
package com.sylefen.saas_reconfiguration.function.file.bean;

public class ScrollHistoryObject
{
	
	private String	path;
	private int		mScrollIndex;
	private int		mScrollIndexFromTop;
	
	public ScrollHistoryObject()
	{}
	
	public String getPath()
	{
		return path;
	}
	
	public int getScrollIndex()
	{
		return mScrollIndex;
	}
	
	public int getScrollIndexFromTop()
	{
		return mScrollIndexFromTop;
	}
	
	public void setPath(String path)
	{
		this.path = path;
	}
	
	public void setScrollIndex(int scrollIndex)
	{
		this.mScrollIndex = scrollIndex;
	}
	
	public void setScrollIndexFromTop(int scrollIndexFromTop)
	{
		this.mScrollIndexFromTop = scrollIndexFromTop;
	}
	
	public ScrollHistoryObject(String path, int scrollIndex, int scrollIndexFromTop)
	{
		super();
		this.path = path;
		this.mScrollIndex = scrollIndex;
		this.mScrollIndexFromTop = scrollIndexFromTop;
	}
	
}
