/*
 * Extends a pull-to-refresh list with a header that shows pull progress and a spinning icon, a
 * footer progress for loading more, and an empty view held in its own footer. The overridden hooks
 * initContent, onPull, lockHeader and startLoading update these views, and the last two notify the
 * RefreshListener. Callers end each phase with finishRefresh or finishLoadMore. The empty view is
 * sized later, via post, to the list height left after the extra headers, extra footers and
 * padding.
 */
package com.sylefen.saas_reconfiguration.function.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;

import app.util2.ViewUtils;
import app.list.refresh.RefreshHeaderListView;

/**
 * 自带下拉刷新的ListView
 */
public class RefreshListView extends RefreshHeaderListView {

    public TextView footerTipsView;
    public TextView headerTipsView;
    public View loadingIcon;
    public LinearLayout loadingLayout;
    public View progressLayout;
    public EmptyView emptyView;

    /**
     * May be null; lockHeader and startLoading then skip the callback.
     */
    public RefreshListener refreshListener;

    public interface RefreshListener {

        void onRefresh();

        void onLoadMore();

    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initContent() {
        loadingLayout = (LinearLayout) findViewById(R.id.mLayoutLoading);
        loadingIcon = findViewById(R.id.mIvLoading);
        headerTipsView = (TextView) findViewById(R.id.mTvHeaderTips);
        progressLayout = findViewById(R.id.mLayoutProgress);
        footerTipsView = (TextView) findViewById(R.id.mTvFooterTips);

        // 空白
        FrameLayout layout = new FrameLayout(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emptyView = new EmptyView(getContext());
        emptyView.setVisibility(GONE);
        layout.addView(emptyView, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        addFooterView(layout, null, false);

        // The icon starts spinning at once; finishRefresh clears the animation and lockHeader
        // restarts it.
        startIconRotation();
    }

    @Override
    public void startLoading() {
        // Shows the footer progress and hides the tips until finishLoadMore reverses both.
        super.startLoading();
        progressLayout.setVisibility(VISIBLE);
        footerTipsView.setVisibility(GONE);

        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void lockHeader() {
        super.lockHeader();
        // Restarts the spin because finishRefresh clears it.
        headerTipsView.setText(R.string.scho_loading);

        startIconRotation();

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onPull(float percent) {
        // At a percent of 1 or more the header shows the second tip string, below that the first;
        // the icon turns with the pull, e.g. 0.5 gives 182.5 degrees.
        if (percent >= 1) {
            headerTipsView.setText(R.string.x_list_view_header_002);
        } else {
            headerTipsView.setText(R.string.x_list_view_header_001);
        }
        loadingIcon.setRotation(percent * 365);
    }

    public final void startIconRotation() { // 滑动图标start rotate
        // Turns around its own center from 0 to 359 degrees every 800 ms at constant speed,
        // repeating forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800L);
        loadingIcon.startAnimation(rotateAnimation);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.refresh_list_view_header;
    }

    @Override
    public int getFooterLayout() {
        return R.layout.refresh_list_view_footer;
    }

    /**
     * 隐藏空白页面
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            // Posting runs the change later on the UI thread rather than immediately.
            RefreshListView.this.post(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * 设置加载图标可见性
     */
    public void setLoadingIconVisibility(int visibility) {
        if (loadingIcon != null) {
            loadingIcon.setVisibility(visibility);
        }
    }

    /**
     * 充满屏幕
     */
    public void fitEmptyViewToScreen() {
        // Deferred with post so the heights are read later on the UI thread. With an empty adapter
        // it sizes and shows the empty view, otherwise it hides it.
        post(new Runnable() {
            @Override
            public void run() {
                //  只有当没数据的时候才进行填充
                if (getAdapter() != null && getAdapter().isEmpty()) {
                    int headerHeight = 0;
                    int count = headerViews.size();
                    int index = 1; // 去除loading
                    if (count > 1) { // 计算header占用高度
                        for (int i = index; i < count; i++) {
                            View view = headerViews.get(i);
                            headerHeight += view.getHeight();
                        }
                    }

                    int footerHeight = 0;
                    count = footerViews.size();
                    index = 2; // 去除loading和emptyView
                    if (count > 2) { // 计算footer占用高度
                        for (int i = index; i < count; i++) {
                            View view = footerViews.get(i);
                            footerHeight += view.getHeight();
                        }
                    }

                    // Example: list 1200 px, one extra header of 200 px, no extra footers and no
                    // padding gives 1000 px, which is kept unless 300 dp is larger.
                    int fitHeight = getHeight() - headerHeight - footerHeight - getPaddingTop() - getPaddingBottom();

                    int minHeight = ViewUtils.dp2px(getContext(), 300f);
                    if (fitHeight < minHeight) {
                        fitHeight = minHeight;
                    }

                    // Changing the height in place needs setLayoutParams so that a new layout is
                    // requested.
                    ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                    params.height = fitHeight;
                    // 替换layout参数
                    emptyView.setLayoutParams(params);
                    emptyView.setVisibility(VISIBLE);
                } else { // 如果有数据的时候就隐藏空白云图
                    emptyView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 设置EmptyView的ContentType
     */
    public void setEmptyView(int contentType) {
        emptyView.setContentType(contentType);
    }

    /**
     * 设置EmptyView背景
     */
    public void setEmptyViewBackgroundColor(@ColorRes final int colorResId) {
        // Of the two background setters, this one posts the change and setEmptyViewBgColor applies
        // it at once.
        if (emptyView != null) {
            RefreshListView.this.post(new Runnable() {
                @Override
                public void run() {
                    emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
                }
            });
        }
    }

    /**
     * 设置空白背景
     */
    public void setEmptyViewBgColor(@ColorRes int colorResId) {
        if (emptyView != null) {
            emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
        }
    }

    /**
     * 设置空白描述
     */
    public void setEmptyViewDesc(String desc) {
        if (emptyView != null) {
            emptyView.setDesc(desc);
        }
    }

    /**
     * 设置空白Tips
     */
    public void setEmptyViewTips(String tips) {
        if (emptyView != null) {
            emptyView.setTips(tips);
        }
    }

    /**
     * 设置加载更多功能
     */
    public void setLoadMoreAble(boolean enable) {
        loadMoreEnabled = enable;
        // Disabling hides the whole footer container.
        if (enable) {
            footerContainer.setVisibility(View.VISIBLE);
        } else {
            footerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载背景色
     */
    public void setLoadingLayoutBgColor(@ColorRes int colorResId) {
        if (loadingLayout != null) {
            loadingLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
        }
    }

    /**
     * 设置刷新Tips字体颜色
     */
    public void setLoadingTipsTextColor(@ColorRes int colorResId) {
        if (headerTipsView != null) {
            headerTipsView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        }
    }

    /**
     * 设置刷新功能
     */
    public void setRefreshAble(boolean enable) {
        pullEnabled = enable;
    }

    /**
     * 设置刷新监听
     */
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        // Setting a listener also turns pull refresh on and load more off, so
        // setLoadMoreAble(true) must come after it to keep load more.
        pullEnabled = true;
        loadMoreEnabled = false;
    }

    /**
     * 保持空白页面最低高度
     */
    public void fitEmptyViewMinHeight() {
        if (emptyView != null) {
            // Same height sum as fitEmptyViewToScreen, but with a 200 dp floor, and it shows the
            // empty view whether or not the adapter has data.
            RefreshListView.this.post(new Runnable() {
                @Override
                public void run() {
                    int headerHeight = 0;
                    int count = headerViews.size();
                    int index = 1;
                    if (count > 1) { // 计算header占用高度
                        for (int i = index; i < count; i++) {
                            View view = headerViews.get(i);
                            headerHeight += view.getHeight();
                        }
                    }

                    int footerHeight = 0;
                    count = footerViews.size();
                    index = 2;
                    if (count > 2) { // 计算footer占用高度
                        for (int i = index; i < count; i++) {
                            View view = footerViews.get(i);
                            footerHeight += view.getHeight();
                        }
                    }

                    int fitHeight = getHeight() - headerHeight - footerHeight - getPaddingTop() - getPaddingBottom();

                    // 保持空白页面最低高度
                    int minHeight = ViewUtils.dp2px(getContext(), 200);
                    if (fitHeight < minHeight) {
                        fitHeight = minHeight;
                    }

                    ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                    params.height = fitHeight ;
                    // 替换layout参数
                    emptyView.setLayoutParams(params);
                    emptyView.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * 加载更多结束
     */
    public void finishLoadMore() {
        // Clears the base loadingMore flag and swaps the footer progress back for the tips.
        loadingMore = false;
        progressLayout.setVisibility(GONE);
        footerTipsView.setVisibility(VISIBLE);
    }

    /**
     * 刷新返回（结束刷新）
     */
    public void finishRefresh() {
        // A locked header animates from headerHeight to 0 with duration 200 when the first row is
        // visible; otherwise the header is off screen and drops to 0 at once.
        if (headerLocked) {
            if (getFirstVisiblePosition() == 0 ) {
                animateHeader(200, headerHeight, 0, null);
            } else {
                setHeaderViewHeight(0);
                invalidate();
            }
        }
        headerLocked = false;

        // clear animation
        loadingIcon.clearAnimation();
        headerTipsView.setText(R.string.x_list_view_header_001);
    }

}
