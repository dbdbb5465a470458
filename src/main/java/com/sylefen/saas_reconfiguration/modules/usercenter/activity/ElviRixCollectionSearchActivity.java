/*
 * Searches a collection and shows the results in a two-column staggered grid with swipe-to-refresh
 * and automatic next-page loading. search() resets page, keyword and the adapter's keyword, then
 * calls loadPage(). The callback replaces or appends itemList, sets hasMore from the page size,
 * and refreshes the empty view. The scroll listener raises page before it loads, and a failed
 * later page rolls that back.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.cool.show.adapter.ElviRixDataAdapter;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.ui.base.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 收藏 搜索
 */
public class ElviRixCollectionSearchActivity extends SaasBaseActivity {

    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader searchHeader;

    @BindView(id = R.id.mLayoutSearchResult)
    public View resultLayout; // 搜索结果布局
    @BindView(id = R.id.mTvSearchResultSize)
    public TextView resultSizeText; // 搜索结果数量

    @BindView(id = R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(id = R.id.mListView)
    public RecyclerView recyclerView;
    @BindView(id = R.id.mEmptyView)
    public EmptyView emptyView;
    @BindView(id = R.id.mViewDivider)
    public View dividerView;

    public StaggeredGridLayoutManager layoutManager;
    public ElviRixDataAdapter adapter;

    public String keyword;
    /**
     * Raised by the scroll listener before its request, so during a load it already holds the page
     * being fetched.
     */
    public int page = 1; // 当前第几页
    public int pageSize = 20; // 每页数量
    /**
     * Set from the size of the last page received, and cleared while a next page is loading, so it
     * is false until the first full page arrives.
     */
    public boolean hasMore = false; // 是否有下一页
    /**
     * Shared with the adapter and changed in place. Replacing the list object would detach it from
     * the grid.
     */
    public List<UserLibraryVo> itemList = new ArrayList<>();

    public static void launch(Context context) { // 跳转
        context.startActivity(new Intent(context, ElviRixCollectionSearchActivity.class));
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.cool_show_collection_search_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // 关闭页面统计
        stopStatistics();
        // 设置搜索组件监听事件
        searchHeader.setListener(new V4_SearchHeader.SearchListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTextCleared() {
            }

            @Override
            public void onSearch(String keyword) {
                search(keyword);
            }
        });
        // 设置recyclerView组件
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ElviRixDataAdapter(context, itemList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Receives one last-visible position per column; findMax keeps the largest.
                int softArray[] = new int[2];
                int lastItemPosition = ViewUtils.findMax(layoutManager.findLastVisibleItemPositions(softArray));
                // With 40 items loaded, loading starts once the furthest last-visible position
                // reaches 33.
                if (hasMore && lastItemPosition >= layoutManager.getItemCount() - 7) { // 到底 7 个时开始加载下一页
                    hasMore = false; // 加载中不再翻页
                    page++; // 页码++
                    loadPage(); // 加载下一页数据
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the divider only when the grid is scrolled away from the top.
                ViewUtils.setDividerVisible(dividerView, recyclerView.canScrollVertically(-1));//设置desc 分割线显示隐藏
            }
        });
        // 设置下拉刷新监听事件
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // search() resets page too. With an empty keyword it shows the hint and stops the
                // spinner and loading this line started.
                page = 1;
                showLoading();
                search(keyword); // 滑动到顶部刷新时，调用搜索
            }
        });
        // 延迟 300 毫秒弹出键盘
        searchHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchHeader.contentEdit.requestFocus();
                ViewUtils.showKeyboard(searchHeader.contentEdit);
            }
        }, 300L);
    }

    // 更新页面状态
    public final void updateLoadingState() {
        // Runs after success and after error. The empty view shows whenever itemList is empty.
        dismissLoading();
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(!ViewUtils.isEmpty(itemList) ? View.GONE : View.VISIBLE);
    }

    // 搜索
    public final void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            // Cleared here because the refresh listener calls this method after showing loading.
            dismissLoading();
            refreshLayout.setRefreshing(false);
            return;
        }
        page = 1; // 每次新搜索都是从首页开始
        this.keyword = keyword; // 每次新搜索都改变当前搜索的关键字
        adapter.setKeyword(keyword);
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        ToastUtils.cancelToasts(context); // 取消所有 Toast
        refreshLayout.setRefreshing(false); // 取消刷新提示
        loadPage(); // 加载页面数据
    }

    // 加载页面
    public final void loadPage() {
        // Reads page, pageSize and keyword at call time, so callers set those fields before
        // calling.
        ApiRequests.searchItems(page, pageSize, keyword, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errReason) {
                // Undoes the scroll listener's increment and turns paging back on, so further
                // scrolling retries the same page. For example, if page 3 fails, page returns to 2
                // and hasMore is true.
                if (page > 1) {
                    page--; // 加载失败时还原页码
                    hasMore = true;
                }
                updateLoadingState(); // 更新加载状态
                showToast(errReason); // 展示错误提示
            }

            @Override
            public void onListResult(String response, int total, String nextScrollId) {
                // Page 1 replaces earlier results, including those of a previous keyword.
                if (page == 1) itemList.clear(); // 如果是第一页就先清空集合
                // 显示搜索结果数量
                resultLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText(String.valueOf(total));
                // 更新数据和界面
                List<UserLibraryVo> list = JsonUtils.parseArray(response, UserLibraryVo[].class);
                // With pageSize 20, a reply of 20 keeps paging on, and a reply of 13 stops it.
                hasMore = list.size() >= pageSize; // 通过本页数量 >= pageSize 来判断是否还有下一页
                itemList.addAll(list);
                // Page 1 rebinds everything because the list was cleared. A later page notifies
                // only the appended range: 20 new items on top of 20 old ones insert at position
                // 20 with count 20.
                if (page == 1) adapter.notifyDataSetChanged();
                else adapter.notifyItemRangeInserted(itemList.size() - list.size(), list.size());
                // 设置界面加载状态
                updateLoadingState();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
    }
}
