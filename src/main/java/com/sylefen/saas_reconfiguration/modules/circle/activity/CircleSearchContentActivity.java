/*
 * Searches by keyword within a group and shows paged results below a header with the result count,
 * with a search-history panel shown in place of the list while no results are displayed. search
 * validates and records the keyword, resets to page 1 and calls requestResults, which picks one of
 * two ApiRequests endpoints by searchType. Refresh and load-more reuse the shared keyword, page
 * and pageSize fields. Every response ends in showResults, which closes the loading indicators and
 * swaps history for the list. Whether the list is visible also decides what back does: if it is
 * showing, back clears the text, and otherwise it leaves the screen.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;
import com.sylefen.saas_reconfiguration.view.V4_SearchHistoryView;

import app.ui.base.SaasBaseActivity;
import app.circle.adapter.DiscussListAdapter;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchContentActivity extends SaasBaseActivity {

    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader searchHeader;
    @BindView(id = R.id.mSearchHistoryView)
    public V4_SearchHistoryView searchHistoryView;
    @BindView(id = R.id.mViewDivider)
    public View divider;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * One-based page number: reset to 1 on a new search or refresh, incremented on load-more, and
     * rolled back when a later page fails.
     */
    public int page = 1;
    public int pageSize = 20;
    public String keyword;
    /**
     * Overwritten in initData by the "groupId" extra, which is null when the extra is absent.
     */
    public String groupId = "0";
    /**
     * A value of 1010 selects the searchGroups endpoint and its own history key; any other value
     * uses queryGroupPage.
     */
    public int searchType;

    /**
     * The adapter holds this same list, so the callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    public List<DiscussSubject2MiniVo> results = new ArrayList<>();
    public DiscussListAdapter resultAdapter;
    public View resultHeadLayout;
    public TextView resultSizeView;

    /**
     * 启动页面
     */
    public static void start(Context context, String groupId, int searchType) {
        // These extra keys must match the ones read back in initData.
        Intent intent = new Intent(context, CircleSearchContentActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        // 搜索栏
        searchHeader.setListener(new V4_SearchHeader.SearchListener() {
            @Override
            public void onSearch(String text) {
                // Typed searches are saved to history, while a tap on a history entry searches
                // with saveHistory false so it is not stored again.
                search(text, true);
            }

            @Override
            public void onTextCleared() {
                // Clearing the text brings back the history panel, so the next back press finishes
                // the activity.
                listView.setVisibility(View.GONE);
                searchHistoryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBack() {
                if (listView.getVisibility() == View.VISIBLE) {
                    searchHeader.clearText();
                } else {
                    finish();
                }
            }
        });

        // 头部
        View headView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultHeadLayout = headView.findViewById(R.id.mLayoutSearchResult);
        resultSizeView = (TextView) headView.findViewById(R.id.mTvSearchResultSize);
        // The header is added as non-selectable, so taps on the count row are not treated as item
        // clicks.
        listView.addHeaderView(headView, null, false);
        listView.setEmptyView(7);
        resultAdapter = new DiscussListAdapter(context, results);
        listView.setAdapter(resultAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Without a keyword there is nothing to reload, so the spinner is just closed.
                if (TextUtils.isEmpty(keyword)) {
                    // 没有关键词时不刷新
                    listView.finishRefresh();
                } else {
                    showLoading();
                    // A refresh starts again from page 1, while onLoadMore moves to the next page.
                    page = 1;
                    requestResults();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onError undoes this if the request
                // fails.
                page++;
                requestResults();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The divider appears only once the first row has scrolled out of view.
                ViewUtils.setViewVisible(divider, firstVisibleItem > 0);
            }
        });

        // 输入框获取焦点并弹出键盘
        searchHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchHeader.contentEdit.requestFocus();
                ViewUtils.showKeyboard(searchHeader.contentEdit);
            }
        }, 300);

        // 搜索历史
        String key = searchType == 1010 ? "V4U074" : "V4U070";
        // Tapping a history entry fills the field, moves the cursor to the end and runs the
        // search.
        searchHistoryView.setup(key, new V4_SearchHistoryView.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String keyword) {
                ViewUtils.hideKeyboard(searchHeader.contentEdit);
                searchHeader.contentEdit.setText(keyword);
                ViewUtils.moveCursorToEnd(searchHeader.contentEdit);
                search(keyword, false);
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.circle_search_content_activity);
    }

    /**
     * 搜索
     */
    public final void search(String content, boolean saveHistory) {
        // An empty query only shows a toast; the keyword, page and current results stay unchanged.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        // 搜索记录
        if (saveHistory) {
            searchHistoryView.saveHistory(content);
        }
        // Stored here so that later refresh and load-more requests reuse this keyword.
        keyword = content;
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        // 搜索
        if (resultAdapter != null) {
            resultAdapter.setSkinTag(keyword);
            resultAdapter.destroy();
        }
        showLoading();
        // Old results stay in the list until the page 1 response arrives and clears them.
        page = 1;
        requestResults();
    }

    /**
     * 搜索结果
     */
    public final void requestResults() {
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // For example, if page 3 fails, page goes back to 2 so the next load-more asks for
                // page 3 again; a failure on page 1 leaves it at 1. showResults still runs, so the
                // list replaces the history panel even on failure.
                if (page > 1) {
                    page--;
                }
                showResults();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int resultSize, String extra) {
                // A page 1 response replaces the list; later pages are appended.
                if (page == 1) {
                    results.clear();
                }
                List<DiscussSubject2MiniVo> items = JsonUtils.parseArray(result, DiscussSubject2MiniVo[].class);
                // Load-more stays enabled only after a full page: 20 items keep it on, and 7 items
                // turn it off.
                listView.setLoadMoreAble(items.size() >= pageSize);
                // Shows the count passed to the callback, not the size of the local list.
                resultSizeView.setText(String.valueOf(resultSize));
                resultHeadLayout.setVisibility(View.VISIBLE);
                results.addAll(items);
                resultAdapter.notifyDataSetChanged();
                showResults();
            }
        };

        // Both branches send the same arguments, so paging works the same way for either endpoint.
        if (searchType == 1010) {
            ApiRequests.searchGroups(groupId, keyword, page, pageSize, callback);
        } else {
            ApiRequests.queryGroupPage(groupId, keyword, page, pageSize, callback);
        }
    }

    /**
     * 显示搜索结果
     */
    public final void showResults() {
        // Ends both refresh and load-more, whichever one started the request.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
        listView.setVisibility(View.VISIBLE);
        searchHistoryView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("groupId");
        // Defaults to 1001 when the extra is missing, which takes the queryGroupPage branch.
        searchType = getIntent().getIntExtra("searchType", 1001);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the header's onBack: a visible list is cleared back to history before the
        // screen can close.
        if (listView.getVisibility() == View.VISIBLE) {
            searchHeader.clearText();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultAdapter != null) {
            resultAdapter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and tells the adapter to release audio when the screen loses focus.
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        if (resultAdapter != null) {
            resultAdapter.releaseAudio();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchHistoryView != null) {
            // Reloads history on each resume.
            searchHistoryView.reload();
        }
    }

}
