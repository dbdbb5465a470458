/*
 * A generic list screen built on DefaultTitleFragment. It creates or finds a SmartRefreshListView,
 * registers the subclass's row layout as view type 0, and wraps each loaded item in an
 * ObjectIntHolder with that same type 0. Subclasses load data and pass it to addData. They then
 * call finishLoading or finishRefreshing to close the refresh header or footer, and showEmptyView
 * when nothing arrived. listView is assigned in onCreateView, and the other methods use it without
 * a null check, so the view must exist before they run.
 */
package app.base.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import lib.adapter.recycler.quick.base.ItemAdapter;
import lib.adapter.recycler.quick.base.ItemHolder;
import app.ui.widget.ObjectIntHolder;
import app.util.log.Logger;
import app.util.ViewUtils;

import com.pingan.base.activity.SmartRefreshListView;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.widget.EmptyLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;

public abstract class ListFragment<T> extends DefaultTitleFragment {

    /**
     * Set to 1 in onCreateView when the list view has no child views at creation time.
     */
    public int pendingInit;

    public SmartRefreshListView listView;

    /**
     * 列表条目（类型 0）的布局
     */
    @LayoutRes
    public abstract int getLayoutResId();


    /**
     * A Loading state means a footer load-more is in progress, so the footer is closed. Any other
     * state is treated as a pull-to-refresh, and the header is closed.
     */
    public void finishLoading() {
        listView.finishLoading();
        if (listView.refreshLayout.getState() == RefreshState.Loading) {
            listView.refreshLayout.finishLoadMore();
        } else {
            listView.refreshLayout.finishRefresh();
        }
    }

    /**
     * A successful call (refreshFail false) is treated as the last page. After a load-more, the
     * footer shows no more data. After a refresh, the header closes and the footer is also set to
     * no more data. A failed call only closes the header or footer, so loading more stays
     * possible.
     */
    public void finishRefreshing(boolean refreshFail) {
        listView.finishLoading();
        if (listView.refreshLayout.getState() == RefreshState.Loading) {
            if (refreshFail) {
                listView.refreshLayout.finishLoadMore();
            } else {
                listView.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            listView.refreshLayout.finishRefresh();
            if (!refreshFail) {
                listView.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * A refresh clears the current list first, which is how a first page replaces old data. Null
     * items are skipped, and any non-null item turns off the empty view.
     */
    public boolean addData(List<T> datas, boolean refresh) {
        // A null list leaves the items untouched but still notifies the view.
        if (datas != null) {
            if (refresh) {
                listView.items.clear();
            }
            for (T data : datas) {
                if (data == null) {
                    continue;
                }
                listView.listAdapter.showEmpty = false;
                // Every item gets type 0, which is the key onCreateView uses to register
                // getLayoutResId's layout.
                ObjectIntHolder holder = new ObjectIntHolder(data, 0);
                listView.items.add(holder);
            }
        }
        // Notifies even when nothing was added; the method returns true in every case.
        listView.notifyItemChanged(new Object[0]);
        return true;
    }

    public abstract void onDataLoaded(boolean hasData);

    public void showLoading(boolean addLoadMore){
        listView.setListPadding(0, 0, 0, 6);
        listView.setListBackgroundColor(-1);
        // addLoadMore only decides whether a divider is added; padding and background are set
        // either way.
        if (addLoadMore) {
            listView.addDivider(-921103, 1, 0);
        }
    }
    public void showEmptyView(boolean is404) {
        // is404 selects the network-error icon and the failed-load text; false selects the no-data
        // icon and text.
        int iconRes = is404 ? R.drawable.zn_practice_network_error_icon : R.drawable.zn_practice_network_no_data_icon;
        String text = listView.getResources().getString(is404 ? R.string.data_load_failed : R.string.no_data);
        EmptyRetryClickListener retryListener = new EmptyRetryClickListener(listView);
        // The empty layout is built once per list view and reused. Its icon is sized to 160 by 102
        // dp the first time.
        if (listView.emptyLayout == null) {
            EmptyLayout emptyLayout = new EmptyLayout(listView.getContext());
            listView.emptyLayout = emptyLayout;
            ImageView iconView = emptyLayout.imageView;
            if (iconView != null) {
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                layoutParams.width = ViewUtils.dp2px(160);
                layoutParams.height = ViewUtils.dp2px(102);
                emptyLayout.imageView.setLayoutParams(layoutParams);
            }
        }
        // The empty view is shown only when the adapter holds no data. Load-more is switched off
        // so the footer cannot fire on an empty list. With data present, an existing empty layout
        // is only flagged hidden.
        if (listView.refreshLayout != null && listView.listAdapter.data.size() <= 0) {
            listView.refreshLayout.setEnableLoadMore(false);
            // The first show has to place the empty layout inside the adapter's empty-view
            // container before it can appear.
            if (listView.emptyLayout.getParent() == null) {
                // 把空布局放进适配器的空布局容器中
                ItemAdapter adapter = listView.listAdapter;
                View emptyView = listView.emptyLayout;
                boolean containerCreated;
                // The container is made lazily with RecyclerView.LayoutParams, which a
                // RecyclerView item's root view needs. It copies the empty view's width and height
                // when that view already has params.
                if (adapter.emptyLayout == null) {
                    adapter.emptyLayout = new FrameLayout(emptyView.getContext());
                    ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                    if (layoutParams != null) {
                        params.width = layoutParams.width;
                        params.height = layoutParams.height;
                    }
                    adapter.emptyLayout.setLayoutParams(params);
                    containerCreated = true;
                } else {
                    containerCreated = false;
                }
                // Clearing first keeps the container holding only this one empty view.
                adapter.emptyLayout.removeAllViews();
                adapter.emptyLayout.addView(emptyView);
                adapter.showEmpty = true;
                // Position 0 is announced only when the container was just created and the adapter
                // counts exactly one empty view. notifyDataSetChanged below refreshes the list in
                // any case.
                if (containerCreated && adapter.getEmptyViewCount() == 1) {
                    adapter.notifyItemInserted(0);
                }
            } else {
                listView.listAdapter.showEmpty = true;
            }
            listView.listAdapter.notifyDataSetChanged();
            listView.emptyLayout.setVisibility(View.VISIBLE);
            // Retry goes through the listener passed to setContent, not through a click on the
            // whole layout.
            listView.emptyLayout.setClickable(false);
            EmptyLayout emptyLayout = listView.emptyLayout;
            emptyLayout.setContent(iconRes, text, emptyLayout.context.getResources().getColor(R.color.empty_text), retryListener);
        } else if (listView.emptyLayout != null) {
            listView.listAdapter.showEmpty = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Three outcomes follow. A null layout makes a new list view the root. A custom root must
        // contain list_view. If none is found, an error is logged, the screen finishes, and the
        // root is returned without setup.
        View rootView = createDefaultMainLayout(inflater);
        if (rootView == null) {
            listView = new SmartRefreshListView(getContext());
            listView.setId(R.id.list_view);
            rootView = listView;
        }
        if (rootView != listView) {
            listView = (SmartRefreshListView) rootView.findViewById(R.id.list_view);
        }
        if (listView == null) {
            Logger.error(TAG, "getDefaultMainLayout(inflater)方法 布局文件中必须有 list_view 或者自己初始化 SmartRefreshListView");
            finish();
            return rootView;
        }
        // Installs the refresh listener before the row layout is registered.
        initView();
        int layoutResId = getLayoutResId();
        // A zero layout id registers no row layout, so rows of type 0 have no layout to inflate.
        if (layoutResId == 0) {
            Logger.error(TAG, "addSupportType() called : mMultiAdapter==null||layoutResId==0");
        } else {
            ItemAdapter adapter = listView.listAdapter;
            if (adapter != null && layoutResId != 0) {
                // Type 0 maps to the row layout, matching the type that addData gives each holder.
                if (adapter.layouts == null) {
                    adapter.layouts = new SparseIntArray();
                }
                adapter.layouts.put(0, layoutResId);
            } else {
                Logger.error(SmartRefreshListView.TAG, "addLayoutItemType() called : mMultiAdapter==null||layoutResId==0");
            }
        }
        if (listView.getChildCount() == 0) {
            pendingInit = 1;
        }
        // Load-more starts enabled; showEmptyView turns it off again for an empty list.
        listView.setEnableLoadMore(true);
        return rootView;
    }

    public void initView() {
        // The listener keeps a reference to this fragment.
        listView.setOnSmartRefreshListener(new ListRefreshListener(this));
    }


    /**
     * 返回 null 时自动创建 SmartRefreshListView，
     * 否则返回的布局中需包含 id 为 list_view 的 SmartRefreshListView
     */
    public View createDefaultMainLayout(LayoutInflater inflater) {
        return null;
    }

    public void onViewReady() {

    }


    /**
     * Fills one row: t is the item addData stored, and position is its index in the adapter.
     */
    public abstract void bindItem(ItemHolder baseViewHolder, T t, int position);

    /**
     * Called when a row is tapped; the row's position and data are on the view as tags.
     */
    public void onItemClick() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so listView has been assigned by the time
        // showLoading uses it.
        showLoading(true);


    }

}
