/*
 * Extends a nested list with pull-to-refresh, a deeper second-floor pull, a bottom load-more
 * trigger and an empty view in the footer. Move events go to handlePull, which waits until the
 * list sits at the top and the finger has passed the touch slop, then turns finger travel into a
 * damped offset that translates both the list and the separate header view. Release events go to
 * handleRelease, which picks second floor, refresh or reset from that offset. startY and
 * pullStartY use -1 to mean not set, and refreshing blocks new pulls until resetPull,
 * resetHeaderAnimated or the end of animateRefresh clears it.
 */
package com.sylefen.saas_reconfiguration.function.list.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;

import ui.animation.ViewAnimations;
import ui.animation.ViewAnimations.FloatAnimationListener;
import app.ui.scroll.NestedListView;

/**
 * 1.实现滑动过程中阻尼感<br/>
 * 2.实现两种拉动状态<br/>
 * 3.整合了滑动监听<br/>
 */

public class SchoListViewImpl1 extends NestedListView {
    /**
     * Tip states passed to setTips, each choosing the header label text; TIPS_DEFAULT clears the
     * label.
     */
    private static final int TIPS_DEFAULT = 0;
    /**
     * 下拉刷新
     */
    private static final int TIPS_TRIGGER = 1;
    /**
     * 松开刷新
     */
    private static final int TIPS_RELOADING = 2;
    /**
     * 正在刷新
     */
    private static final int TIPS_LOADING_COMPLETE = 3;
    /**
     * 准备进入二楼
     */
    private static final int TIPS_READY_SEC_FLOOR = 4;

    /**
     * tipsView and headerView sit outside the list; bindHeader supplies them, and they must be set
     * before any pull, release or reset runs.
     */
    public TextView tipsView;
    public View headerView;
    /**
     * Points at the tip label inside the inflated footer, not at the footer root, so
     * setLoadMoreEnabled hides only that label.
     */
    public View footerView;
    /**
     * 空页面
     */
    public EmptyView emptyView;
    /**
     * 当前拉动状态
     */
    public int tipsState;
    /**
     * 是否正在加载更多
     */
    public boolean loadingMore;
    /**
     * header中的内容布局容器
     */
    public LinearLayout headerContainer;
    /**
     * 底部容器
     */
    public LinearLayout footerContainer;
    /**
     * 是否正在刷新或执行动画
     */
    public boolean refreshing;
    public boolean loadMoreEnabled;
    public boolean secondFloorEnabled;
    /**
     * 开始下拉的位置
     */
    public float startY = -1;
    /**
     * 实际拉动滑动距离的开始Y位置
     */
    public float pullStartY = -1;
    /**
     * 标记滚动状态
     */
    public int scrollState;
    /**
     * scroll系统变量
     */
    public int touchSlop;
    /**
     * 附加在ListView上的监听事件
     */
    public SchoListView.SimpleRefreshListener refreshListener;

    /**
     * Gates only the pull in handlePull; releases still go through handleRelease.
     */
    public boolean refreshEnabled = true;

    public SchoListViewImpl1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also restores header visibility that enterSecondFloor set to INVISIBLE, and clears
     * refreshing so handlePull accepts new pulls again.
     */
    public void resetPull() {
        startY = -1;
        pullStartY = -1;
        setTranslationY(0);
        headerView.setAlpha(0);
        headerView.setTranslationY(-headerView.getHeight());
        refreshing = false;
        headerView.setVisibility(VISIBLE);
    }

    /**
     * 切换header提示文案
     */
    private void setTips(int tips) {
        // Skipping an unchanged state avoids resetting the label on every move event.
        if (tipsState == tips) {
            return;
        }
        tipsState = tips;

        if (tips == TIPS_TRIGGER) {
            tipsView.setText(getContext().getString(R.string.scho_list_view_001));
        } else if (tips == TIPS_RELOADING) {
            // With the second floor enabled, passing one header height shows a different label.
            if (!secondFloorEnabled) {
                tipsView.setText(getContext().getString(R.string.scho_list_view_002));
            } else {
                tipsView.setText(getContext().getString(R.string.scho_list_view_003));
            }
        } else if (tips == TIPS_LOADING_COMPLETE) {
            tipsView.setText(getContext().getString(R.string.scho_list_view_004));
        } else if (tips == TIPS_READY_SEC_FLOOR) {
            if (secondFloorEnabled) {
                tipsView.setText(getContext().getString(R.string.scho_list_view_005));
            } else {
                tipsView.setText(getContext().getString(R.string.scho_list_view_002));
            }
        } else if (tips == TIPS_DEFAULT) {
            tipsView.setText("");
        }
    }

    /**
     * 设置适配器
     */
    public void applyAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setEmptyContentType(int type) {
        emptyView.setContentType(type);
    }

    public void setEmptyDesc(String description) {
        if (emptyView != null) {
            emptyView.setDesc(description);
        }
    }

    public void setEmptyTips(String tips) {
        if (emptyView != null) {
            emptyView.setTips(tips);
        }
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshEnabled(boolean enable) {
        this.refreshEnabled = enable;
    }

    public void bindHeader(View headerView, TextView tvTip) {
        this.headerView = headerView;
        this.tipsView = tvTip;
    }

    public void setRefreshListener(SchoListView.SimpleRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setSecondFloorEnabled(boolean enable) {
        this.secondFloorEnabled = enable;
    }

    public void selectPosition(int position) {
        super.setSelection(position);
    }

    /**
     * 完成加载更多的结果
     */
    public void finishLoadMore() {
        // Only this clears loadingMore, so without it tryLoadMore never fires again.
        this.loadingMore = false;
    }

    public void hideHeader() {
        // Animates the offset back to zero and clears refreshing when that animation ends.
        resetHeaderAnimated(false);
    }

    /**
     * 刷新动画：拉下到指定距离，停留后再收回
     */
    public void animateRefresh(final int distance) {
        // Set first so handlePull and handleRelease ignore touches while the animation runs; only
        // the final end callback clears it.
        refreshing = true;
        ViewAnimations.animateFloat(0, distance, 800, new FloatAnimationListener() {
            @Override
            public void onAnimationUpdate2(float v, float o, float newValue, float fraction) {
                // Goes through onPullDistance, so the tip label changes as the offset passes the
                // header-height thresholds, just as in a manual pull.
                onPullDistance(newValue);
            }

            @Override
            public void onAnimationEnd2(float v, float o) {
                // Holds the pulled position for 500 ms before retracting over 800 ms.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimations.animateFloat(distance, 0, 800, new FloatAnimationListener() {
                            @Override
                            public void onAnimationUpdate2(float v, float o, float newValue, float fraction) {
                                onPullDistance(newValue);
                            }

                            @Override
                            public void onAnimationEnd2(float v, float o) {
                                refreshing = false;
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    @Deprecated
    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
    }

    @Deprecated
    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    /**
     * Header and footer must exist before bindListeners runs, because it attaches the click
     * handler to footerView.
     */
    @Override
    public void init() {
        super.init();
        initHeader();
        initFooter();
        bindListeners();
    }

    /**
     * 尝试加载更多数据
     */
    public final void tryLoadMore() {
        // Guards against repeat triggers, since scroll callbacks fire many times near the end of
        // the list.
        if (!loadMoreEnabled || loadingMore) {
            return;
        }
        loadingMore = true;
        SchoListView.RefreshListener l = refreshListener;
        if (l != null) {
            l.onLoadMore();
        }
    }

    /**
     * 设置列表和header的偏移量，并根据偏移量设置header透明度
     */
    public final void setHeaderOffset(float offset, boolean useAnimation) {
        // Returning early when nothing changes also skips notifyPosition, so listeners see only
        // real moves.
        if (offset == getTranslationY()) {
            return;
        }
        //回调界面位置
        notifyPosition();

        final float headerHeight = headerView.getHeight();
        // The header fades in over half its height, starting a quarter of the way in: with a 200
        // px header, offset 50 gives alpha 0, 100 gives 0.5 and 150 gives 1.
        float visibleOffset = offset - headerHeight / 4f;
        float alpha = 0;
        if (visibleOffset > 0) {
            alpha = visibleOffset / (headerHeight / 2f);
        }
        headerView.setAlpha(alpha);
        setTranslationY(offset);
        // Keeping the header exactly its own height above the list's translated top makes it look
        // pulled down together with the list.
        headerView.setTranslationY(offset - headerView.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN still reaches super, so normal scrolling and clicks keep working.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return handlePull(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return handleRelease(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理手指松开时候的逻辑
     */
    public final boolean handleRelease(MotionEvent event) {
        // During a refresh or animation the release only reaches super, leaving the running
        // animation alone.
        if (refreshing) {
            return super.onTouchEvent(event);
        }
        float offset = getTranslationY();
        // With a 200 px header, a release at 300 or more opens the second floor when it is
        // enabled; otherwise 200 or more refreshes, and anything less retracts.
        if (secondFloorEnabled && offset >= headerView.getHeight() * 1.5f) {
            // 进入到二楼，呼出二楼了
            setTips(TIPS_DEFAULT);
            enterSecondFloor();
        } else if (offset >= headerView.getHeight()) {
            // 触发刷新
            setTips(TIPS_LOADING_COMPLETE);
            releaseRefresh();
        } else {
            // 重置，缩回去
            resetHeaderAnimated(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 松手后回到header高度并触发刷新
     */
    public final void releaseRefresh() {
        // Stays true after onRefresh; the caller ends it through resetPull or hideHeader.
        refreshing = true;
        final float headerHeight = headerView.getHeight();
        // Settles from wherever the finger left the list to exactly the header height over 300 ms.
        ViewAnimations.animateFloat(getTranslationY(), headerHeight, 300, new FloatAnimationListener() {
            @Override
            public void onAnimationUpdate2(float v, float o, float newValue, float fraction) {
                setHeaderOffset(newValue, false);
            }

            @Override
            public void onAnimationEnd2(float v, float o) {
                SchoListView.RefreshListener l = refreshListener;
                if (l != null) {
                    l.onRefresh();
                }
                // Clearing the markers makes the next gesture record a fresh start point.
                startY = -1;
                pullStartY = -1;
            }
        });
    }

    /**
     * 全部归零，以动画把header的偏移量重置为0
     */
    public final void resetHeaderAnimated(final boolean animated) {
        // Starts from the current translation, so it works from any pull depth; at zero,
        // setHeaderOffset does nothing per frame.
        ViewAnimations.animateFloat(getTranslationY(), 0, 300, new FloatAnimationListener() {
            @Override
            public void onAnimationUpdate2(float v, float o, float newValue, float fraction) {
                setHeaderOffset(newValue, animated);
            }

            @Override
            public void onAnimationEnd2(float v, float o) {
                tipsView.clearAnimation();
                startY = -1;
                pullStartY = -1;
                refreshing = false;
            }
        });
    }

    /**
     * 处理下拉中
     */
    public final void onPullDistance(float offset) {
        setHeaderOffset(offset, true);
        // These checks are strict while handleRelease uses >=, so an offset of exactly one header
        // height shows the pull label yet refreshes on release.
        if (offset > headerView.getHeight() * 1.5f) {
            setTips(TIPS_READY_SEC_FLOOR);
        } else if (offset > headerView.getHeight()) {
            setTips(TIPS_RELOADING);
        } else {
            setTips(TIPS_TRIGGER);
        }
    }

    /**
     * 加载更多界面
     */
    public final void initFooter() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.scho_list_view_footer, null);
        // Added as non-selectable so taps on it are not treated as list item clicks.
        super.addFooterView(footerView, null, false);

        footerContainer = (LinearLayout) footerView.findViewById(R.id.mLayoutFooterContainer_);
        this.footerView = footerView.findViewById(R.id.mTvFooterTips_);

        emptyView = (EmptyView) footerView.findViewById(R.id.mEmptyView_);
    }

    @Deprecated
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
    }

    /**
     * 回调header位置
     */
    public final void notifyPosition() {
        // Translation is added because setTranslationY moves the list on screen without changing
        // getTop.
        final int headerTop = (int) (headerContainer.getTop() + getTranslationY());
        if (refreshListener != null) {
            refreshListener.onPositionChanged(getFirstVisiblePosition(), headerTop);
        }
    }

    public final void initHeader() {
        // A single header container; addHeaderContent puts views inside it, and handlePull checks
        // its top to tell that the list is scrolled fully up.
        headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        super.addHeaderView(headerContainer, null, false);
    }

    public final void bindListeners() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 底部加载更多
                if (scrollState == OnScrollListener.SCROLL_STATE_FLING
                        || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (loadMoreEnabled && !loadingMore) {
                        // Loads when fewer than about eight items remain below the visible ones:
                        // first 10, visible 5 and total 22 give 23 > 22.
                        if (firstVisibleItem + visibleItemCount + 8 > totalItemCount) {
                            tryLoadMore();
                        }
                    }
                }

                notifyPosition();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stored for onScroll, which gets no state argument.
                SchoListViewImpl1.this.scrollState = scrollState;
            }
        });
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreEnabled && loadingMore) {
                    // 第二次点击的时候
                    return;
                }
                tryLoadMore();
            }
        });
    }

    /**
     * 处理下拉
     */
    public final boolean handlePull(MotionEvent event) {
        if (!refreshEnabled || refreshing) {
            // 正在刷新中，无其他刷新状态
            return super.onTouchEvent(event);
        }
        // First move of a gesture: ACTION_DOWN is not handled here, so the start point is recorded
        // on the first move instead.
        if (startY == -1) {
            // 首次移动，记录起点
            // 获取系统默认最小滑动距离
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            startY = event.getRawY();
            // Clears any leftover offset; it returns early when the offset is already zero.
            setHeaderOffset(0, false);
        } else if (pullStartY == -1) {
            // 列表在顶部且下滑超过最小滑动距离时，开始下拉
            if (getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0
                    && (event.getRawY() - startY) >= touchSlop) {
                pullStartY = event.getRawY();
            }
            return super.onTouchEvent(event);
        } else {
            // 继续下拉

            // 0.33 为阻尼系数
            float offset = (event.getRawY() - pullStartY) * 0.33f;

            if (offset >= 0) {
                onPullDistance(offset);
                // Consuming the event keeps the list itself from scrolling while the header is
                // being pulled.
                return true;
            }

            // 拉回到起点以上，重置下拉
            pullStartY = -1;
            setHeaderOffset(0, true);
            setTips(TIPS_TRIGGER);
        }

        return super.onTouchEvent(event);
    }

    /**
     * 进入二楼。
     */
    public final void enterSecondFloor() {
        // Left true after the callback; resetPull restores the header and clears it.
        refreshing = true;
        headerView.setVisibility(INVISIBLE);

        // 列表平移到整个控件的高度
        ViewAnimations.animateFloat(getTranslationY(), getHeight(), 380, new FloatAnimationListener() {
            @Override
            public void onAnimationUpdate2(float v, float o, float newValue, float fraction) {
                setHeaderOffset(newValue, false);
            }

            @Override
            public void onAnimationEnd2(float v, float o) {
                if (refreshListener != null) {
                    refreshListener.onEnterSecondFloor();
                }
            }
        });
    }

    /**
     * 向header容器中添加内容
     */
    public void addHeaderContent(View view) {
        // headerContainer is created in initHeader, so this works only after init has run.
        headerContainer.addView(view);
    }

    @Deprecated
    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
    }

    @Deprecated
    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
    }

    @Deprecated
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }
}
