package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView with pull-down refresh (header) and pull-up or tap load-more (footer). The listener
 * hears onRefresh / onLoadMore and decides through shouldLoadMore whether more can be loaded;
 * stopRefresh / stopLoadMore end the runs.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** scrollBack values: which part the scroller is moving back */
    public static final int SCROLL_BACK_HEADER = 0;
    public static final int SCROLL_BACK_FOOTER = 1;
    /** footer margin, in px, past which a release loads more */
    public static final int PULL_LOAD_MORE_DELTA = 50;
    public static final float OFFSET_RADIO = 1.8f;

    public float lastY = -1;
    public Scroller scroller;
    public int scrollBack;
    public AbsListView.OnScrollListener scrollListener;
    public XListViewListener listViewListener;
    public XListViewCommonHeader headerView;
    public XListViewFooter footerView;
    /** header text the list was made with ("slogan" for the branded header), or null */
    public String headerMode;
    public boolean enablePullRefresh = true;
    public boolean pullRefreshing = false;
    public boolean pullLoadEnabled;
    public boolean pullLoading;
    public boolean footerAdded;
    public int totalItemCount;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, String headerMode) {
        super(context);
        this.headerMode = headerMode;
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static boolean setPullRefreshing(XListView listView, boolean refreshing) {
        listView.pullRefreshing = refreshing;
        return refreshing;
    }

    public final void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list listens to its own scrolling and hands the events on to the caller's listener.
        super.setOnScrollListener(this);

        headerView = new XListViewCommonHeader(context);
        if (headerMode == null) {
            headerView.setRefreshTime(null);
        }
        addHeaderView(headerView);

        footerView = new XListViewFooter(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
            if (!pullLoadEnabled) {
                footerView.hide();
            }
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        headerView.contentView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!enable) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            pullLoading = false;
            footerView.show();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            // Tapping the footer loads more as well as pulling it.
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        headerView.setRefreshTime(time);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listViewListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Kept for forwarding; the list's own listener stays registered.
        this.scrollListener = listener;
    }

    public final boolean canLoadMore() {
        return listViewListener == null || listViewListener.shouldLoadMore();
    }

    public final void startLoadMore() {
        if (pullLoading) {
            return;
        }
        if (!canLoadMore()) {
            footerView.setState(XListViewFooter.STATE_NORMAL);
            return;
        }
        pullLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    public final void updateHeaderHeight(float delta) {
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (enablePullRefresh && !pullRefreshing) {
            headerView.setState(headerView.getVisiableHeight() > headerView.getOriginHeight()
                    ? XListViewCommonHeader.STATE_READY : XListViewCommonHeader.STATE_NORMAL);
        }
        // Keeps the list at its top so the drag grows the header.
        setSelection(0);
    }

    public final void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header pulled no further than its own height stays as it is.
        if (pullRefreshing && height <= headerView.getOriginHeight()) {
            return;
        }
        int finalHeight = pullRefreshing ? headerView.getOriginHeight() : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    public final void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !pullLoading) {
            footerView.setState(height > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        footerView.setBottomMargin(height);
    }

    public final void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (pullLoadEnabled && getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing
                            && headerView.getVisiableHeight() > headerView.getOriginHeight()) {
                        pullRefreshing = true;
                        headerView.setState(XListViewCommonHeader.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnabled && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * What the list reports. shouldLoadMore decides whether a pull or tap on the footer loads.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();

        default boolean shouldLoadMore() {
            return true;
        }
    }

    /** a listener that knows whether more pages exist */
    public interface PullListener extends XListViewListener {
        boolean hasMore();

        @Override
        default boolean shouldLoadMore() {
            return hasMore();
        }
    }

    /** a listener that knows whether the loaded pages leave more to fetch */
    public interface PagingListener extends XListViewListener {
        boolean isLoaded();

        @Override
        default boolean shouldLoadMore() {
            return isLoaded();
        }
    }
}
