/*
 * Wraps a pull-to-refresh layout around a RecyclerView, both inflated from one layout, and shows
 * the ObjectIntHolder entries of items through an ItemAdapter. Row binding, clicks, refresh and
 * load-more are forwarded to a ListFragment reached through smartRefreshListener. A load starts
 * from startRefresh2, startRefreshQuiet2 or a user gesture. The onRefresh and onLoadMore callbacks
 * set isLoading and call the fragment's onDataLoaded, and finishLoading must follow to clear the
 * flag and restore the refresh and load-more switches. Callers change items directly and then call
 * notifyItemChanged or clearItems, while scrollOffset, summed from scroll events, turns
 * touch-downs into content coordinates.
 */
package com.pingan.base.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;
import lib.adapter.recycler.quick.base.ItemAdapter;
import lib.adapter.recycler.quick.base.ItemHolder;
import app.util.log.Logger;
import lib.base.refresh.core.StartRefreshTask;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.base.fragment.ListFragment;
import app.base.fragment.ListRefreshListener;
import app.ui.widget.DividerItemDecoration;
import app.ui.widget.ObjectIntHolder;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.widget.EmptyLayout;
import com.pingan.smartrefresh.layout.SmartRefreshLayout;
import com.pingan.smartrefresh.layout.footer.ZnLoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshListView extends FrameLayout {

    public static final String TAG = SmartRefreshListView.class.getSimpleName();
    public View.OnClickListener clickListener;
    public DividerItemDecoration defaultDivider;
    public EmptyLayout emptyLayout;
    /**
     * enableFooterFollow, enableLoadMore and enableRefresh hold the caller's wishes. The refresh
     * layout's own switches are turned off during a quiet refresh and restored from these fields
     * in finishLoading.
     */
    public boolean enableFooterFollow = true;
    public boolean enableLoadMore = true;
    public boolean enableRefresh = true;
    /**
     * True from an onRefresh or onLoadMore callback until finishLoading. While it is set, both
     * refresh start methods and both callbacks return without doing anything.
     */
    public boolean isLoading;
    public ClickUpdateScrollListener clickUpdateScrollListener;
    public ItemAdapter listAdapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public SmartRefreshListView.SmartRefreshListener smartRefreshListener;
    /**
     * The same list object is handed to the ItemAdapter, so edits here appear once a notify call
     * runs.
     */
    public List<ObjectIntHolder> items = new ArrayList<>();
    /**
     * Vertical distance scrolled so far, summed from each onScrolled dy and never below 0.
     */
    public int scrollOffset;
    /**
     * Holds one forwarded listener only; each addOnScrollListener call replaces the previous one.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public boolean emptyRefresh = true;
    public GridLayoutManager gridLayoutManager;

    public SmartRefreshListView(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler(Looper.getMainLooper());
        setBackgroundColor(0xfff5f5f5);
        FrameLayout.inflate(getContext(), R.layout.zn_practice_smart_refresh_list_layout, this);
        // Must run right after inflating: refreshLayout and recyclerView are null until it looks
        // them up. Load more starts off and is turned on only by finishLoading once there are
        // items.
        initViews();
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Creates and attaches the decoration once. Later calls only recolour it and reset its inset,
     * so the first call's dividerSize is kept and no second decoration is stacked. offset is in
     * dp, for example 16 becomes ViewUtils.dpToPx(16) pixels.
     */
    public void addDivider(@ColorInt int color, int dividerSize, int offset) {
        if (recyclerView == null) {
            return;
        }
        boolean create = false;
        if (defaultDivider == null) {
            defaultDivider = new DividerItemDecoration(getContext(), 1);
            defaultDivider.dividerSize = dividerSize;
            defaultDivider.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            defaultDivider.paint.setColor(color);
            defaultDivider.paint.setStyle(Paint.Style.FILL);
            create = true;
        }

        if (defaultDivider.paint != null) {
            defaultDivider.paint.setColor(color);
        }
        defaultDivider.inset = ViewUtils.dpToPx(offset);
        defaultDivider.showFirstDivider = true;
        defaultDivider.showLastDivider = true;

        if (create) {
            recyclerView.addItemDecoration(defaultDivider);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * All rows share clickListener, which reads back the position and data stored here as tags.
     */
    public void addViewClick(View item, int position, Object data) {
        if (item == null) {
            Logger.error(TAG, "addViewClickById() called : view = [" + item + "], position = [" + position + "]");
            return;
        }

        item.setOnClickListener(clickListener);
        item.setTag(R.id.tag_key_position, position);
        item.setTag(R.id.tag_key_data, data);
    }

    /**
     * With notify set, notifyItemChanged gets no arguments and falls through to
     * notifyDataSetChanged.
     */
    public void clearItems(boolean notify) {
        items.clear();
        if (notify) {
            notifyItemChanged();
        }
    }

    public DividerItemDecoration getDefaultDivider() {
        return defaultDivider;
    }

    public EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    public ItemAdapter getListAdapter() {
        return listAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Counts data items only; header views held by the adapter are not included.
     */
    public int getTotalSize() {
        return items.size();
    }

    public RecyclerView getmRecyclerView() {
        return recyclerView;
    }

    /**
     * On each touch-down the point is reported in content coordinates, so y 100 after scrolling
     * 300 pixels gives 400. The result of super decides interception, so this method only observes
     * touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickUpdateScrollListener != null) {
                clickUpdateScrollListener.onScrollUpdate(e.getX(), e.getY() + scrollOffset);
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * gridLayoutManager starts with one span in initViews; setting 2 lays rows out two per line.
     */
    public void setColumns(int columns) {
        gridLayoutManager.setSpanCount(columns);
    }

    public void setEmptyRefresh(boolean emptyRefresh) {
        this.emptyRefresh = emptyRefresh;
    }

    public void setEnableFooterFollow(boolean enableFooterFollow) {
        this.enableFooterFollow = enableFooterFollow;
    }

    /**
     * Turning load more off takes effect at once. Turning it on waits for finishLoading, which
     * also needs at least one item.
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        if (!enableLoadMore) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Applies immediately, and finishLoading re-enables pull-to-refresh only while this is true.
     */
    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
        refreshLayout.setEnableRefresh(enable);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(hasFixedSize);
        }
    }

    /**
     * Headers live in one vertical LinearLayout owned by the adapter. A view that already has a
     * parent is refused, since addView would throw. For the first header the layout is created,
     * and an insert at adapter position 0 is announced unless the adapter reports an empty view.
     * While the layout has children, later calls replace child 0 instead of adding.
     */
    public void setHeadView(View headView) {
        Logger.info(TAG, "addHeadView() called : headView = [" + headView + "]");
        if (headView == null) {
            return;
        }
        if (headView.getParent() != null) {
            return;
        }
        if (listAdapter == null) {
            return;
        }
        int k = -1;
        if (listAdapter.headerLayout == null || listAdapter.headerLayout.getChildCount() <= 0) {
            if (listAdapter.headerLayout == null) {
                listAdapter.headerLayout = new LinearLayout(headView.getContext());
                listAdapter.headerLayout.setOrientation(LinearLayout.VERTICAL);
                listAdapter.headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Child count is never negative, so the view goes in at index 0.
            int last = listAdapter.headerLayout.getChildCount();
            int i = last;
            if (last >= 0) {
                i = 0;
            }
            listAdapter.headerLayout.addView(headView, i);
            if (listAdapter.headerLayout.getChildCount() == 1) {
                k = 0;
                if (listAdapter.getEmptyViewCount() == 1) {
                    k = -1;
                }
                if (k != -1) {
                    listAdapter.notifyItemInserted(k);
                }
            }
        } else {
            listAdapter.headerLayout.removeViewAt(0);
            listAdapter.headerLayout.addView(headView, 0);
        }
    }

    public void setListBackgroundColor(@ColorInt int color) {
        recyclerView.setBackgroundColor(color);
    }

    public void setListPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(ViewUtils.dpToPx(left), ViewUtils.dpToPx(top), ViewUtils.dpToPx(right), ViewUtils.dpToPx(bottom));
    }

    @Override
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
        }
    }

    public void setOnClickUpdateScroll(ClickUpdateScrollListener clickUpdateScrollListener) {
        this.clickUpdateScrollListener = clickUpdateScrollListener;
    }

    public void setOnSmartRefreshListener(SmartRefreshListener listener) {
        smartRefreshListener = listener;
    }

    public void setRefreshState(RefreshState refreshState) {
        refreshLayout.setRefreshState(refreshState);
    }

    /**
     * Starts a refresh with the pull animation, and does nothing while a load is running. It uses
     * the quiet path when pull-to-refresh is disabled.
     */
    public void startRefresh2() {
        Logger.info(TAG, "startRefresh() called : ");
        if (isLoading) {
            return;
        }
        if (!enableRefresh) {
            startRefreshQuiet2();
            return;
        }

        // 自动刷新未触发时改为静默刷新
        if (!refreshLayout.autoRefresh(20)) {
            startRefreshQuiet2();
        }
    }

    /**
     * Used directly or as the fallback of startRefresh2. isLoading is not set here; only the
     * onRefresh and onLoadMore callbacks set it.
     */
    public void startRefreshQuiet2() {
        Logger.info(TAG, "startRefreshQuiet() called : ");
        if (isLoading) {
            return;
        }
        // 刷新期间关闭下拉刷新与加载更多
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // If the header is partly pulled out, the spinner is moved back to 0 and the state set to
        // Refreshing before the redraw.
        if (refreshLayout.getSpinner() != 0) {
            refreshLayout.getRefreshKernel().moveSpinner(0, false);
            refreshLayout.setStateQuietly(RefreshState.Refreshing);
            refreshLayout.invalidate();
        }
        // 延迟 20ms 执行刷新任务
        refreshLayout.postDelayed(new StartRefreshTask(refreshLayout), 20L);
    }

    /**
     * Must be called after each load the fragment starts; until then isLoading stays true and
     * every refresh or load-more request is dropped. Load more comes back only when it is enabled
     * and items is not empty, so an empty first page leaves it off.
     */
    public final void finishLoading() {
        isLoading = false;
        if (enableRefresh) {
            refreshLayout.setEnableRefresh(true);
        }
        if (enableLoadMore) {
            if (items.size() > 0) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        refreshLayout.setEnableFooterFollowWhenNoMoreData(enableFooterFollow);
    }

    /**
     * Looks up the inflated views and wires the adapter, click, scroll and refresh callbacks. Each
     * callback reaches the fragment by casting smartRefreshListener to ListRefreshListener, so any
     * other implementation ends in a ClassCastException.
     */
    public final void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.common_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
        gridLayoutManager = new GridLayoutManager(this.getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listAdapter = new ItemAdapter(items) {
            @Override
            public void onBindItem(ItemHolder holder, Object item) {
                ObjectIntHolder itemHolder = (ObjectIntHolder) item;
                // Without a listener, binding does nothing and rows get no click tags.
                if (smartRefreshListener != null) {
                    // Tags are set twice. First on contentView with getPosition, then on itemView
                    // with getLayoutPosition through the fragment's own listView, where
                    // tag_key_data2 is reset to null.
                    addViewClick(holder.contentView, holder.getPosition(), itemHolder.value);
                    Object value = itemHolder.value;
                    int code = itemHolder.code;
                    ListRefreshListener listener = (ListRefreshListener) smartRefreshListener;
                    try {
                        ListFragment fragment = listener.fragment;
                        View itemView = holder.itemView;
                        int layoutPosition = holder.getLayoutPosition();
                        SmartRefreshListView listView = fragment.listView;
                        if (listView != null && itemView != null) {
                            listView.addViewClick(itemView, layoutPosition, value);
                            itemView.setTag(R.id.tag_key_data2, null);
                        }
                        // Any exception from the fragment's binding is printed and swallowed, so
                        // onBindItem still returns normally.
                        listener.fragment.bindItem(holder, value, code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smartRefreshListener == null) {
                    return;
                }
                Object o = v.getTag(R.id.tag_key_data);
                // Every view given this listener went through addViewClick, so the position tag is
                // present for the unboxing cast.
                int position = (int) v.getTag(R.id.tag_key_position);
                ListFragment fragment = ((ListRefreshListener) smartRefreshListener).fragment;
                try {
                    v.getTag(R.id.tag_key_data2);
                    fragment.onItemClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrollListener == null) {
                    return;
                }
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Clamped at 0, so offset 10 with dy -30 gives 0 rather than -20. The offset is
                // updated even when no outer listener is set.
                scrollOffset = Math.max(0, scrollOffset + dy);
                if (scrollListener == null) {
                    return;
                }
                scrollListener.onScrolled(recyclerView, dx, dy);
            }

        });
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.info(TAG, "onLoadMore() called : refreshLayout = [" + refreshLayout + "]");
                // isLoading is set before the fragment is called, so a second trigger before
                // finishLoading is ignored. onDataLoaded gets false here and true from onRefresh.
                if (smartRefreshListener != null && !isLoading) {
                    isLoading = true;
                    ((ListRefreshListener) smartRefreshListener).fragment.onDataLoaded(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Logger.info(TAG, "onRefresh() called : refreshLayout = [" + refreshLayout + "]");
                if (smartRefreshListener != null && !isLoading) {
                    // Clears the adapter's showEmpty flag. With no items, notifyDataSetChanged
                    // redraws the list so the change shows.
                    listAdapter.showEmpty = false;
                    if (getTotalSize() == 0) {
                        listAdapter.notifyDataSetChanged();
                    }
                    isLoading = true;
                    ((ListRefreshListener) smartRefreshListener).fragment.onDataLoaded(true);
                }
            }
        });
        ZnLoadMoreFooter loadMoreFooter = (ZnLoadMoreFooter) findViewById(R.id.common_more_layout);
    }

    /**
     * With exactly one argument, refreshes the first row whose holder or holder value is that same
     * object (identity, not equals), shifted by the header count. A match at index 2 with one
     * header updates adapter position 3, with the position string as payload. No match does
     * nothing, and zero or several arguments refresh everything.
     */
    public void notifyItemChanged(Object... objects) {
        if (objects.length == 1) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == objects[0] || items.get(i).value == objects[0]) {
                    int position = i + listAdapter.getHeaderCount();
                    listAdapter.notifyItemChanged(position, "" + position);
                    break;
                }
            }
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives touch-down points with y already shifted by scrollOffset.
     */
    public interface ClickUpdateScrollListener {

        void onScrollUpdate(float x, float y);
    }

    /**
     * Declares no methods; every use casts it to ListRefreshListener to reach the fragment.
     */
    public interface SmartRefreshListener<T> {
    }
}
