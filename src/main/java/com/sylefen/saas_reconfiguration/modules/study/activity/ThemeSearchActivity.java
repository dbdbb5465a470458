/*
 * Searches topicals by keyword and switches between a search-history view and a paged result list.
 * A search typed in the header saves the keyword to history, while one picked from history does
 * not. Both set keyword, reset to page 1 and call loadResults, whose callbacks fill topicalList
 * and a header showing the server's total count. showResultList ends every load and makes the list
 * visible. Clearing the text, the header back button or the system back key on the list returns to
 * history instead of closing.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;
import com.sylefen.saas_reconfiguration.view.V4_SearchHistoryView;

import app.ui.base.SaasBaseActivity;
import app.study.adapter.SeriesThemeAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

public class ThemeSearchActivity extends SaasBaseActivity {
    // ================控件==================
    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader searchHeader;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    // ================布局相关==================
    public View resultHeader;// 搜索结果
    public TextView resultCountView;// 搜索结果个数
    // ================变量==================
    public int pageNumber = 1;
    /**
     * Last keyword accepted by doSearch. loadResults sends it for every page, and refresh does
     * nothing while it is still empty.
     */
    public String keyword;
    // ================适配器数据相关==================
    public List<NewTopicalVo> topicalList;
    public SeriesThemeAdapter adapter;
    // ================view记录==================
    @BindView(id = R.id.mViewDivider)
    public View dividerView;
    @BindView(id = R.id.mSearchHistoryView)
    public V4_SearchHistoryView searchHistoryView;

    // ================Instance method==================
    @Override
    public void initLayout() {
        inflateContent(R.layout.theme_search_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        searchHeader.setListener(new V4_SearchHeader.SearchListener() {

            @Override
            public void onSearch(String keyword) {
                // Typed searches are saved to history.
                doSearch(keyword, true);
            }

            @Override
            public void onTextCleared() {
                // 输入框清空，回到搜索历史界面
                listView.setVisibility(View.GONE);
                // Clearing the input hides the results and shows history again; keyword and the
                // loaded rows are kept.
                searchHistoryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBack() {
                // Back from the result list only clears the text, which brings history back; from
                // history it closes the screen.
                if (listView.getVisibility() == View.VISIBLE) {
                    searchHeader.clearText();
                } else {
                    finish();
                }
            }
        });

        View header = getLayoutInflater()
                .inflate(R.layout.search_result_head, null);
        resultHeader = header.findViewById(R.id.mLayoutSearchResult);
        resultCountView = (TextView) header
                .findViewById(R.id.mTvSearchResultSize);

        // The result header is added as a non-selectable row before the adapter is set. Its views
        // are kept in resultHeader and resultCountView for the result callback.
        listView.addHeaderView(header, null, false);
        topicalList = new ArrayList<>();
        adapter = new SeriesThemeAdapter(context, topicalList);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Without a keyword there is nothing to reload, so the pull is just ended.
                if (TextUtils.isEmpty(keyword)) {
                    listView.finishRefresh();
                } else {
                    pageNumber = 1;
                    loadResults();
                }
            }

            @Override
            public void onLoadMore() {
                loadResults();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The divider shows only once the first list item has scrolled out of view.
                ViewUtils.setVisible(dividerView, firstVisibleItem > 0);
            }
        });

        // Focus and keyboard are requested 300 ms after setup, posted on the header view.
        searchHeader.postDelayed(new Runnable() {

            @Override
            public void run() {
                searchHeader.contentEdit.requestFocus();
                ViewUtils.showKeyboard(searchHeader.contentEdit);
            }
        }, 300);

        searchHistoryView.setup("V4U072", new V4_SearchHistoryView.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String keyword) {
                ViewUtils.hideKeyboard(searchHeader.contentEdit);
                searchHeader.contentEdit.setText(keyword);
                ViewUtils.moveCursorToEnd(searchHeader.contentEdit);
                // A history pick fills the box and searches without saving the keyword to history
                // again.
                doSearch(keyword, false);
            }
        });
    }

    /**
     * 执行搜索
     */
    public final void doSearch(String text, boolean addToHistory) {
        // Empty input shows a hint and leaves keyword and the current results unchanged.
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        if (addToHistory) {
            searchHistoryView.saveHistory(text);
        }
        keyword = text;
        // The adapter highlights matches of the new keyword in the rows it shows.
        adapter.setHighlightKeyword(keyword);
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        showLoading();
        pageNumber = 1;
        loadResults();
    }

    /**
     * Also used on error, so a failed search still hides history and shows the list with its empty
     * view.
     */
    public final void showResultList() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
        listView.setVisibility(View.VISIBLE);
        searchHistoryView.setVisibility(View.GONE);
    }

    public final void loadResults() {
        final int PAGE_SIZE = 20;
        String COLUMN = "1";

        /**
         * 分页搜索主题信息
         */
        ApiRequests.fetchTopicalPage(COLUMN, keyword, pageNumber, PAGE_SIZE, new PagedJsonCallback() {

            @Override
            public void onError(int statisCode, String message) {
                showToast(message);
                showResultList();
            }

            @Override
            public void onListResult(String data, int totalCount, String extra) {
                List<NewTopicalVo> list = JsonUtils.parseList(data, NewTopicalVo[].class);
                resultHeader.setVisibility(View.VISIBLE);
                // The count shown is totalCount from the response, the total across all pages, not
                // this page's size.
                resultCountView.setText(totalCount + "");
                if (pageNumber == 1) {
                    topicalList.clear();
                }

                // A page of 20 or more advances pageNumber and enables load more; fewer items end
                // paging.
                if (list.size() >= PAGE_SIZE) {
                    pageNumber++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                topicalList.addAll(list);
                adapter.notifyDataSetChanged();
                showResultList();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Mirrors the header back button, but falls through to the default back handling when
        // history is showing.
        if (listView.getVisibility() == View.VISIBLE) {
            searchHeader.clearText();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history each time the screen returns, guarded against a null view.
        if (searchHistoryView != null) {
            searchHistoryView.reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
    }
}
