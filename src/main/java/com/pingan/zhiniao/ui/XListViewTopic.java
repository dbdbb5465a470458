package com.pingan.zhiniao.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.core.view.ViewConfigurationCompat;

/**
 * ListView with a pull-down header and a pull-up footer. It registers itself as the scroll
 * listener and forwards events to the caller's listener.
 */
public class XListViewTopic extends ListView implements AbsListView.OnScrollListener {

	/**
	 * A value of -1 means no gesture is being tracked. onTouchEvent seeds it from the first event
	 * it sees, even if that event is not ACTION_DOWN.
	 */
	public float lastRawY = -1;

	public XListViewCommonHeader header;
	public XListViewFooter footer;
	public float downX;
	public float downY;
	public float deltaX;
	public float deltaY;
	public float touchSlop;

	// total list items, used to detect is at the bottom of listview.
	public int totalItemCount;

	// for scroller, scroll back from header or footer.
	public int scrollBackMode;

	// feature.
	public boolean pullRefreshEnable = false;
	public boolean pullLoadEnable;
	public boolean refreshing = false; // is refreashing.
	public boolean loading = false; // is loading more.
	public boolean footerAdded;

	public Scroller scroller; // used for scroll back
	public AbsListView.OnScrollListener scrollListener; // user's scroll
															// listener
	// the interface to trigger refresh and load more.
	public PullListener pullListener;

	public View emptyView;

	/**
	 * Value of scrollBackMode while the header animates back. A value of 1 means the footer
	 * animates.
	 */
	public final static int DEFAULT_INDEX = 0;

	public XListViewTopic(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public XListViewTopic(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListViewTopic(Context context) {
		super(context);
		init(context);
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onScrolled when header/footer scroll back.
	 */
	public interface ScrollCallback extends AbsListView.OnScrollListener {
		public void onScrolled(View view);
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public interface PullListener {
		public void onRefresh();

		public void onLoadMore();

		boolean hasMore();
	}

	public final void init(Context context) {

		scroller = new Scroller(context, new DecelerateInterpolator());

		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);

		// init header view
		header = new XListViewCommonHeader(context);
		addHeaderView(header);

		// init footer view
		footer = new XListViewFooter(context);

		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(config);

	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its current Y to the header height or the
		// footer margin, depending on scrollBackMode.
		if (scroller.computeScrollOffset()) {
			// scroller.getCurrY() means the left top on the screen to show.
			if (scrollBackMode == DEFAULT_INDEX) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();// 重新执行draw()方法
			if (scrollListener instanceof ScrollCallback)
				((ScrollCallback) scrollListener).onScrolled(this);
		}
		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// if are you doing horizontal scroll, don't intercept the touch
		// event.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			deltaX = 0;
			deltaY = 0;
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			deltaX = Math.abs(x - downX);
			deltaY = Math.abs(y - downY);
			// Below the slop on both axes, downX/downY stay fixed so small moves add up. Past it,
			// the origin moves to the current point.
			if (touchSlop > deltaX && touchSlop > deltaY) {
				break;
			} else {
				downX = x;
				downY = y;
			}
			// A mostly horizontal move is never intercepted, so children keep horizontal gestures.
			if (deltaX > deltaY) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// send to user's listener
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// send to user's listener
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastRawY == -1) {
			lastRawY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down. lastRawY is updated every move, so this is the
			// per-event step.
			final float deltaY = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
			if (pullRefreshEnable && getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				float newHeight = deltaY / 1.8F;
				header.setVisiableHeight((int) newHeight + header.getVisiableHeight());
				if (pullRefreshEnable && !refreshing) {
					// State is 1 once pulled past the header's original height, else 0. The state
					// is left alone while refreshing.
					if (header.getVisiableHeight() > header.getOriginHeight()) {
						header.setState(1);
					} else {
						header.setState(0);
					}
				}
				// Pins the list to the top so the drag grows the header instead of scrolling the
				// list.
				setSelection(0); // scroll to top each time
				if (scrollListener instanceof ScrollCallback)
					((ScrollCallback) scrollListener).onScrolled(this);
			}// end 下拉刷新
			else if (pullLoadEnable && getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
				if (pullListener != null && pullListener.hasMore()) {
					// Dragging up makes deltaY negative, so the margin grows. For example, -18px
					// gives +10.
					int margin = footer.getBottomMargin() + (int) (-deltaY / 1.8F);
					if (pullLoadEnable && !loading) {
						// The same threshold of 50 decides on release whether loading starts. Keep
						// both in step.
						if (margin > 50) {
							footer.setState(1);
						} else {
							footer.setState(0);
						}
					}
					footer.setBottomMargin(margin);
				} else {
					footer.hide();
				}

			}
			// pullListener.hasMore()说明还有更多数据，则显示更多数据
			if (pullListener != null && pullListener.hasMore()) {
				footer.showMoreHint();
				break;
			}
			footer.hide();

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastRawY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnable && !refreshing && (header.getVisiableHeight() > header.getOriginHeight())) {
					refreshing = true;
					header.setState(2);

					if (pullListener != null) {
						pullListener.onRefresh();
					}
				}
				int height = header.getVisiableHeight();
				// When not refreshing, the header collapses to 0. When refreshing, it shrinks to
				// its original height. For example, height 300 and origin 120 gives a scroll of
				// -180 over 400ms. When refreshing at or below the origin height, nothing
				// animates.
				if (!refreshing || height > header.getOriginHeight()) {

					int finalHeight = refreshing ? header.getOriginHeight() : 0;
					scrollBackMode = DEFAULT_INDEX;
					scroller.startScroll(0, height, 0, finalHeight - height, 400);
					invalidate();
				}

			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (pullLoadEnable && footer.getBottomMargin() > 50 && !loading) {
					startLoading();
				}
				int bottomMargin = footer.getBottomMargin();
				// The footer margin always animates back to 0.
				if (bottomMargin > 0) {
					scrollBackMode = 1;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
				}
			}

			if (pullListener != null && pullListener.hasMore()) {
				footer.contentView.setVisibility(View.INVISIBLE);
			}

			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void requestLayout() {
		ListAdapter adapter = getAdapter();
		// The empty view shows only when the adapter is null or empty and no load or refresh is
		// running. Checking here keeps it current on every layout pass.
		updateEmptyView(!(adapter != null && !adapter.isEmpty()) && !loading && !refreshing);
		super.requestLayout();
	}

	@SuppressLint("NewApi")
	@Override
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		// getImportantForAccessibility needs API 16, hence the SDK check.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && emptyView != null && emptyView.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
			emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
		getBackground();
		ListAdapter adapter = getAdapter();
		updateEmptyView(!(adapter != null && !adapter.isEmpty()) && !loading && !refreshing);
	}

	public final void updateEmptyView(boolean show) {
		// In filter mode the empty view is always hidden. The background is set transparent either
		// way.
		if (!isInFilterMode() && show) {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
				setBackgroundResource(android.R.color.transparent);
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
				setBackgroundResource(android.R.color.transparent);
			}
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Only stores the caller's listener. Passing it to super would drop this view's own
		// forwarding set in init.
		scrollListener = l;
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!pullRefreshEnable) { // disable, hide the content
			// INVISIBLE keeps the header's space in the list.
			header.setVisibility(View.INVISIBLE);
		} else {
			header.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!pullLoadEnable) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Enabling clears any loading flag left set.
			loading = false;
			footer.setState(0);
			// both "pull up" and "click" will invoke load more.
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!loading) {
						startLoading();
					}
				}
			});
		}
	}

	/**
	 * Ends a refresh that a release started: the header returns to its normal state and
	 * collapses, and a later pull may refresh again.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			header.setState(0);
			int height = header.getVisiableHeight();
			scrollBackMode = DEFAULT_INDEX;
			scroller.startScroll(0, height, 0, -height, 400);
			invalidate();
		}
	}

	// header set last refresh time
	public void setRefreshTime(String time) {
		header.setRefreshTime(time);
	}

	/**
	 * set listener.
	 * 
	 * @param l
	 */
	public void setXListViewListener(PullListener l) {
		pullListener = l;
	}

	public final void startLoading() {
		// Within this class, only setPullLoadEnable(true) clears this flag. While it is set, drags
		// don't update the footer state, release won't load again, and the empty view stays
		// hidden.
		loading = true;
		if (pullListener != null && pullListener.hasMore()) {
			footer.setState(2);
			pullListener.onLoadMore();
		} else {
			footer.hide();
			footer.setState(0);
		}

	}

	/*
	 * 加入FooterView
	 * 
	 * @see android.widget.ListView#setAdapter(android.widget.ListAdapter)
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, on the first setAdapter. Until then it is not in the list.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
			footer.hide();
		}
		super.setAdapter(adapter);
	}

}
