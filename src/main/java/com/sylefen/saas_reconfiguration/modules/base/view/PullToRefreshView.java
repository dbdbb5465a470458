package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新、滑到底部加载更多的容器，包着一个列表（AbsListView）。
 * 下拉时回调 OnHeaderRefreshListener；开启底部加载（setEnableFoot）后列表滑到底时回调
 * OnFooterRefreshListener，直到 showLoadingProgress 结束这次加载。
 */
public class PullToRefreshView extends SwipeRefreshLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterRefreshListener footerRefreshListener;
    private boolean enableFoot = true;
    private boolean footLoading;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (headerRefreshListener != null) {
                    headerRefreshListener.onHeaderRefresh(PullToRefreshView.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (enableFoot && !footLoading && !isRefreshing() && footerRefreshListener != null
                                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            footLoading = true;
                            footerRefreshListener.onFooterRefresh(PullToRefreshView.this);
                        }
                    }
                });
                break;
            }
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.footerRefreshListener = listener;
    }

    public void setEnableFoot(boolean enableFoot) {
        this.enableFoot = enableFoot;
    }

    /** 结束下拉刷新 */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /** 结束底部加载 */
    public void showLoadingProgress() {
        footLoading = false;
    }
}
