/*
 * Runs a paged keyword search over UserLibraryVo items and shows them in a two-column staggered
 * grid, either scoped to the current user's own data or to the classify ID taken from the
 * launching intent. A keyword arrives from the search header or from pull-to-refresh, and search
 * resets to page one before calling requestPage. The request callback clears or appends to the
 * shared list and notifies the adapter, which holds that same list. Scrolling near the end bumps
 * page and requests the next page while hasMore is set. The fields page, keyword, hasMore and list
 * are shared by the listeners and the callback.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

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

import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.ui.base.toast.ToastUtils;
import app.cool.show.adapter.ElviRixDataAdapter;
import app.cool.show.adapter.ElviRixMyDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ElviRixSearchActivity extends SaasBaseActivity {

    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader mSearchHeader;

    @BindView(id = R.id.mLayoutSearchResult)
    public View mLayoutSearchResult;
    @BindView(id = R.id.mTvSearchResultSize)
    public TextView mTvSearchResultSize;

    @BindView(id = R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(id = R.id.mListView)
    public RecyclerView mListView;
    @BindView(id = R.id.mEmptyView)
    public EmptyView mEmptyView;
    @BindView(id = R.id.mViewDivider)
    public View mViewDivider;

    public boolean searchMyData = false; // 搜索我的专辑列表
    public long classifyId; // 分类ID

    public StaggeredGridLayoutManager layoutManager;
    public String keyword;
    public ViewHolderRecyclerAdapter<UserLibraryVo> adapter;
    /**
     * One-based page number, raised before each next-page request and lowered again if that
     * request fails.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Gates next-page loading; it is cleared before each next-page request so further scroll
     * events cannot start a second request for the same page.
     */
    public boolean hasMore = false;

    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    public List<UserLibraryVo> list = new ArrayList<>();

    /**
     * 我的
     */
    public static void startWithSearchMyData(Context context, boolean searchMyData) {
        Intent intent = new Intent(context, ElviRixSearchActivity.class);
        intent.putExtra("searchMyData", searchMyData);
        context.startActivity(intent);
    }

    /**
     * 分类搜索
     */
    public static void startWithClassifyId(Context context, long classifyId) {
        Intent intent = new Intent(context, ElviRixSearchActivity.class);
        intent.putExtra("classifyId", classifyId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.cool_show_search_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Each starter sets only one extra, so the other falls back to false or 0 here.
        searchMyData = getIntent().getBooleanExtra("searchMyData", false);
        classifyId = getIntent().getLongExtra("classifyId", 0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        mSearchHeader.setListener(new V4_SearchHeader.SearchListener() {
            @Override
            public void onSearch(String keywords) {
                search(keywords);
            }

            @Override
            public void onTextCleared() {

            }

            @Override
            public void onBack() {
                finish();
            }
        });

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        // The adapter type is fixed here; search later uses instanceof checks to pass the keyword
        // to whichever one was built.
        if (searchMyData) {
            adapter = new ElviRixMyDataAdapter(context, list);
        } else {
            adapter = new ElviRixDataAdapter(context, list);
        }
        mListView.setAdapter(adapter);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // The layout manager reports one last-visible position per span (two here), and
                // the largest is taken as the furthest point reached.
                int[] first = layoutManager.findLastVisibleItemPositions(new int[2]);
                int last = ViewUtils.getMax(first);
                // 接近底部时加载下一页
                if (hasMore) {
                    // Loads when within seven items of the end; for example, with 20 items and
                    // last positions {12, 13}, 13 >= 13 triggers page 2.
                    if (last >= layoutManager.getItemCount() - 7) {
                        hasMore = false;
                        page++;
                        requestPage();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider is shown only when the grid can still scroll up, so it is hidden at
                // the top.
                ViewUtils.setVisible(mViewDivider, recyclerView.canScrollVertically(-1));
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reruns the last keyword; if nothing was searched yet, keyword is null and search
                // just shows the hint and stops the spinner.
                page = 1;
                showLoading();
                search(keyword);
            }
        });

        // Waits 300 ms before focusing the search field and opening the keyboard.
        mSearchHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchHeader.contentEdit.requestFocus();
                ViewUtils.showKeyboard(mSearchHeader.contentEdit);
            }
        }, 300);
    }

    /**
     * 加载完成
     */
    public final void onLoadFinished() {
        dismissLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        // Runs after both success and error, so the empty view reflects whatever the list holds
        // afterwards.
        mEmptyView.setVisibility(ViewUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
    }

    public final void search(String keywords) {
        // Empty input sends no request and leaves list, page and keyword unchanged.
        if (TextUtils.isEmpty(keywords)) {
            showToast(getString(R.string.scho_search_input_hint));
            dismissLoading();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Resetting to page one makes the callback clear the list instead of appending to it.
        page = 1;
        keyword = keywords;
        if (adapter instanceof ElviRixDataAdapter) {
            ((ElviRixDataAdapter) adapter).setKeyword(keywords);
        } else if (adapter instanceof ElviRixMyDataAdapter) {
            ((ElviRixMyDataAdapter) adapter).setKeyword(keywords);
        }
        ViewUtils.hideKeyboard(mSearchHeader.contentEdit);
        ToastUtils.show(context);
        mSwipeRefreshLayout.setRefreshing(false);
        requestPage();
    }

    public final void requestPage() {
        // The user ID is sent only for a my-data search; otherwise an empty string goes in its
        // place.
        ApiRequests.searchFilteredList(page, pageSize, keyword, searchMyData ? UserSession.getUserId() : "", 0, "new", classifyId, new PagedJsonCallback() {
            @Override
            public void onListResult(String data, int totalCount, String msg) {
                // The page field is read when the response arrives, so a first-page result
                // replaces the list.
                if (page == 1) {
                    list.clear();
                }
                mLayoutSearchResult.setVisibility(View.VISIBLE);
                mTvSearchResultSize.setText(String.valueOf(totalCount));
                List<UserLibraryVo> array = JsonUtils.parseList(data, UserLibraryVo[].class);

                // 判断是否有更多
                hasMore = array.size() >= pageSize;

                // hasMore above is true only when a full page came back, e.g. 20 of 20; a result
                // of 7 stops further paging.
                list.addAll(array);
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Inserts at the old end; with 20 items already shown and 20 new ones, the
                    // range starts at 40 - 20 = 20 with count 20.
                    adapter.notifyItemRangeInserted(list.size() - array.size(), array.size());
                }
                onLoadFinished();
            }

            @Override
            public void onError(int resultCode, String data) {
                // A failed next page rolls page back and re-enables hasMore so further scrolling
                // retries it; a failed first page leaves the state as it is.
                if (page > 1) {
                    page--;
                    hasMore = true;
                }
                onLoadFinished();
                showToast(data);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open once the screen is paused.
        ViewUtils.hideKeyboard(mSearchHeader.contentEdit);
    }
}
