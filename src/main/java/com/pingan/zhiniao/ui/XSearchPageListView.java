/*
 * Paged list whose hasMore answer comes only from setHasMore, ignoring the adapter's row count.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;

public class XSearchPageListView extends XPageListView {

	public XSearchPageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener();
	}

	public XSearchPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	public XSearchPageListView(Context context) {
		super(context);
		initListener();
	}

	@Override
	public boolean hasMore() {
		// The field starts true, so load more stays offered until setHasMore(false).
		return hasMore;
	}
}
