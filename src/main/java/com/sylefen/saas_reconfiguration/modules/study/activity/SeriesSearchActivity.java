/*
 * Searches topicals by keyword and shows paged results in a refreshable list whose header shows
 * the total count, switching between a search-history view and the result list. A search starts
 * from the header's search action, which saves the keyword to history, or from a history click,
 * which does not. Both go through searchKeyword, which stores the keyword, resets pageIndex and
 * calls loadSearchResults. The refresh and load-more callbacks share keyword and pageIndex with
 * it, and the page moves forward only after a full page. While results are visible, back from the
 * header or the system clears the input instead of closing the screen.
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

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.study.adapter.SeriesTopicalAdapter;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系列搜索
 *
 */
public class SeriesSearchActivity extends SaasBaseActivity {

    // 关键字
    public String keyword;
    // 搜索
    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader searchHeader;
    // 历史view
    @BindView(id = R.id.mSearchHistoryView)
    public V4_SearchHistoryView searchHistoryView;
    // 数据
    public int pageIndex = 1;
    // 列表
    @BindView(id = R.id.mViewDivider)
    public View divider;
    /**
     * The result list, its adapter and the count header are set up in initListeners, not by
     * binding alone.
     */
    @BindView(id = R.id.mListView)
    public RefreshListView resultListView;
    /**
     * Created in initListeners and shared with searchAdapter, so it is only changed in place.
     */
    public List<NewTopicalVo> resultList;
    // 搜索结果布局
    public View resultLayout;
    // 搜索结果数量
    public TextView resultSizeText;

    /**
     * The adapter's highlight keyword is replaced on each new search.
     */
    public SeriesTopicalAdapter searchAdapter;

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        searchHeader.setListener(new V4_SearchHeader.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                // Searches started from the header are always written to history.
                searchKeyword(keyword, true);
            }

            @Override
            public void onTextCleared() {
                // 清除本次搜索内容
                resultListView.setVisibility(View.GONE);
                // Clearing the text swaps the results back for the history view; the keyword field
                // is not reset here.
                searchHistoryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBack() {
                // While results are shown, back clears the input instead of leaving the screen.
                if (resultListView.getVisibility() == View.VISIBLE) {
                    // 搜索结果-->清空输入
                    searchHeader.clearText();
                }
                else {
                    finish();
                }
            }
        });

        // 绑定header
        View headerView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = headerView.findViewById(R.id.mLayoutSearchResult);
        resultSizeText = (TextView) headerView.findViewById(R.id.mTvSearchResultSize);
        // The count header is added as non-selectable; its result layout is made visible once a
        // result arrives.
        resultListView.addHeaderView(headerView, null, false);

        // 搜索列表
        resultList = new ArrayList<>();
        searchAdapter = new SeriesTopicalAdapter(context, resultList);
        resultListView.setAdapter(searchAdapter);
        resultListView.setEmptyView(7);
        resultListView.setLoadMoreAble(false);
        resultListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // 没有关键字时只结束刷新
                if (TextUtils.isEmpty(keyword)) {
                    // With no keyword there is nothing to query, so only the refresh indicator is
                    // closed.
                    resultListView.finishRefresh();
                }
                else {
                    // A refresh starts again from page 1, so the callback clears the old results.
                    pageIndex = 1;// 重置页码
                    loadSearchResults();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses pageIndex, which the previous full page already advanced.
                loadSearchResults();
            }
        });

        // listview滚动
        resultListView.addOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The divider appears once firstVisibleItem is above 0, that is once the first row
                // has scrolled out of view.
                ViewUtils.setVisible(divider, firstVisibleItem > 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        // 初始弹出键盘
        searchHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after setup: focus goes to the edit field first, then the keyboard
                // is shown for it.
                searchHeader.contentEdit.requestFocus();
                ViewUtils.showKeyboard(searchHeader.contentEdit);
            }
        }, 300L);

        // 搜索历史
        searchHistoryView.setup("V4U071", new V4_SearchHistoryView.OnHistoryClickListener() {

            @Override
            public void onHistoryClick(String keyword) {
                // 点击历史直接搜索
                ViewUtils.hideKeyboard(searchHeader.contentEdit);
                // A history click fills the field, moves the cursor to the end and searches with
                // withHistory false, so the entry is not saved again.
                searchHeader.contentEdit.setText(keyword);
                ViewUtils.moveCursorToEnd(searchHeader.contentEdit);
                searchKeyword(keyword, false);
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.series_search_activity);
    }

    /**
     * 执行搜索动作
     *
     * @param keyword     关键字
     * @param withHistory 是否记录到历史
     */
    public final void searchKeyword(String keyword, boolean withHistory) {
        // 输入为空
        if (TextUtils.isEmpty(keyword)) {
            // A null or empty keyword only shows the hint toast and changes no state.
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }

        // 记录到历史
        if (withHistory) {
            // The keyword is saved only when withHistory is true.
            searchHistoryView.saveHistory(keyword);
        }

        // 请求数据
        this.keyword = keyword;
        // The highlight is set before the request, so the new rows render with it.
        searchAdapter.setHighlightKeyword(keyword);
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        showLoading();
        // Resetting to page 1 makes the callback replace the results instead of appending to them.
        pageIndex = 1;
        loadSearchResults();
    }

    /**
     * 搜索
     */
    public final void loadSearchResults() {
        // The keyword, current page and a page size of 20 are sent with the "2" argument.
        ApiRequests.fetchTopicalPage("2", keyword, pageIndex, 20,
                new PagedJsonCallback() {

                    @Override
                    public void onError(int errCode, String errMessage) {
                        // Errors still call showResults, so the list (possibly its empty view)
                        // replaces the history view.
                        showToast(errMessage);

                        // 展示结果
                        showResults();
                    }

                    @Override
                    public void onListResult(String jsonResult, int totalCount, String describe) {
                        List<NewTopicalVo> list = JsonUtils.parseList(jsonResult, NewTopicalVo[].class);
                        // 显示header
                        resultLayout.setVisibility(View.VISIBLE);
                        // 显示数量
                        resultSizeText.setText(totalCount + "");
                        // Page 1 clears the old results before the new ones are added.
                        if (pageIndex == 1) {
                            // 刷新
                            resultList.clear();
                        }
                        // A page of 20 or more advances the page and enables load-more; for
                        // example 7 items leave pageIndex as it is and turn load-more off.
                        if (list.size() >= 20) {// 有更多
                            ++pageIndex;
                            resultListView.setLoadMoreAble(true);
                        }
                        else {// 无更多
                            resultListView.setLoadMoreAble(false);
                        }
                        // Items are appended after the paging decision, then the adapter is
                        // notified.
                        resultList.addAll(list);
                        searchAdapter.notifyDataSetChanged();

                        // 展示结果
                        showResults();
                    }
                });
    }

    /**
     * 显示结果列表
     */
    public final void showResults() {
        // Both indicators are ended and the history view is swapped for the list; this runs after
        // success and after errors.
        dismissLoading();
        resultListView.finishRefresh();
        resultListView.finishLoadMore();
        resultListView.fitEmptyViewToScreen();
        resultListView.setVisibility(View.VISIBLE);
        searchHistoryView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // 结果-->清空输入
        if (resultListView.getVisibility() == View.VISIBLE) {
            // A system back while results are shown also clears the input instead of closing the
            // screen.
            searchHeader.clearText();
            return;
        }
        super.onBackPressed();
    }

    /********** lifecycle 方法 **********/

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses.
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != searchHistoryView) {
            // History is re-read each time the screen returns to the foreground.
            searchHistoryView.reload();
        }
    }
}
