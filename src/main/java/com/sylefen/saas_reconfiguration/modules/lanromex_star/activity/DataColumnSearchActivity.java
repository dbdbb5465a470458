/*
 * Searches material columns by keyword and shows the matches in a refreshable list, with a header
 * row giving the total count. search checks the keyword, stores it and resets to page 1.
 * loadResults then requests pages of 20, clearing the list on page 1 and appending on later pages.
 * The shared fields keyWord, page and result connect the search header, the refresh and load-more
 * listeners and the network callback. Success and error both end through stopRefreshing, which
 * closes every loading state. The static helpers only read or forward to the activity's own
 * members.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;

import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.lanromex.adapter.ColumnGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料栏目搜索
 */
public class DataColumnSearchActivity extends SaasBaseActivity {

    @BindView(id = R.id.mSearchHeader) public V4_SearchHeader header;
    @BindView(id = R.id.mListView) public RefreshListView listView;

    public View resultLayout;
    public TextView resultSizeText;
    /**
     * Stays null until the first valid search, which is why a pull-down refresh does nothing
     * before then.
     */
    public String keyWord;
    public ColumnGridAdapter adapter;
    /**
     * The same list is handed to the adapter and changed in place, so notifyDataSetChanged shows
     * its contents.
     */
    public List<MaterialColumnVo> result = new ArrayList<MaterialColumnVo>();
    /**
     * The page the next request will ask for. It advances only after a full page of 20.
     */
    public int page = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DataColumnSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.data_column_search_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        header.setListener(new V4_SearchHeader.SearchListener() {
            @Override
            public void onSearch(String key) {
                search(key);
            }

            @Override
            public void onTextCleared() {
            }

            @Override
            public void onBack() {
                finish();
            }
        });

        View view = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = view.findViewById(R.id.mLayoutSearchResult);
        resultSizeText = (TextView) view.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(view, null, false);
        adapter = new ColumnGridAdapter(context, result);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        // Load-more starts disabled and is enabled only after a full page arrives.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            // A refresh does nothing without a keyword; otherwise it reloads from page 1.
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(keyWord)) {
                    listView.finishRefresh();
                    return;
                }
                page = 1;
                loadResults();
            }

            // Load-more asks for the current page; after a full page that is the already advanced
            // next page, appended without clearing.
            @Override
            public void onLoadMore() {
                loadResults();
            }
        });

        // Focuses the search field and opens the keyboard 300 ms after setup, rather than at once.
        header.postDelayed(new Runnable() {

            @Override
            public void run() {
                header.contentEdit.requestFocus();
                ViewUtils.showKeyboard(header.contentEdit);
            }
        }, 300);
    }

    /**
     * An empty or null keyword shows the input hint and keeps the previous search. A valid keyword
     * hides the keyboard, shows the spinner and restarts at page 1.
     */
    public final void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }

        keyWord = keyword;
        adapter.setCoverSuffix(keyWord);
        ViewUtils.hideKeyboard(header.contentEdit);
        showLoading();
        page = 1;
        loadResults();
    }

    /**
     * Called on both success and error, so the spinner, the pull-to-refresh and the load-more
     * states are all closed whatever the result.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * Requests a fixed page size of 20, and the same 20 decides below whether another page exists.
     */
    public final void loadResults() {
        ApiRequests.getClassifyPersonList(keyWord, 0, page, 20, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                stopRefreshing();
            }

            @Override
            public void onListResult(String response, int totaCount, String stamp) {
                final List<MaterialColumnVo> temp = JsonUtils.parseList(response, MaterialColumnVo[].class);
                // The result header becomes visible on the first successful response and shows the
                // server's total count, not the number of items loaded.
                getResultLayout(DataColumnSearchActivity.this).setVisibility(View.VISIBLE);
                getResultSizeText(DataColumnSearchActivity.this).setText(totaCount + "");
                // Page 1 replaces the list and later pages append to it.
                if (getPage(DataColumnSearchActivity.this) == 1) {
                    getResults(DataColumnSearchActivity.this).clear();
                }

                // Traced: page 1 returning 20 items moves page to 2 and enables load-more; page 2
                // returning 7 leaves page at 2 and disables load-more.
                if (temp.size() >= 20) {
                    incrementPage(DataColumnSearchActivity.this);
                    getListView(DataColumnSearchActivity.this).setLoadMoreAble(true);
                } else {
                    getListView(DataColumnSearchActivity.this).setLoadMoreAble(false);
                }
                getResults(DataColumnSearchActivity.this).addAll(temp);
                getAdapter(DataColumnSearchActivity.this).notifyDataSetChanged();
                stopRefreshingAction(DataColumnSearchActivity.this);
            }
        });
    }

    @Override
    public void onPause() {
        // The keyboard is hidden whenever the screen is paused.
        super.onPause();

        ViewUtils.hideKeyboard(header.contentEdit);
    }

    public static void onKeywordSubmitted(DataColumnSearchActivity context, String keyword) {
        context.search(keyword);
    }

    public static String getKeyword(DataColumnSearchActivity context) {
        return context.keyWord;
    }

    public static void stopRefreshingAction(DataColumnSearchActivity context) {
        context.stopRefreshing();
    }

    public static void showSearchError(DataColumnSearchActivity context, String msg) {
        context.showToast(msg);
    }

    public static RefreshListView getListView(DataColumnSearchActivity context) {
        return context.listView;
    }

    public static int getPage(DataColumnSearchActivity context) {
        return context.page;
    }

    public static int setPage(DataColumnSearchActivity context, int page) {
        context.page = page;
        return context.page;
    }

    /**
     * Post-increment, so it returns the page number before the increase; the caller here ignores
     * that return value.
     */
    public static int incrementPage(DataColumnSearchActivity context) {
        return context.page++;
    }

    public static void reloadResults(DataColumnSearchActivity context) {
        context.loadResults();
    }

    public static V4_SearchHeader getSearchHeader(DataColumnSearchActivity context) {
        return context.header;
    }

    public static View getResultLayout(DataColumnSearchActivity context) {
        return context.resultLayout;
    }

    public static TextView getResultSizeText(DataColumnSearchActivity context) {
        return context.resultSizeText;
    }

    public static List getResults(DataColumnSearchActivity context) {
        return context.result;
    }

    public static ColumnGridAdapter getAdapter(DataColumnSearchActivity context) {
        return context.adapter;
    }

}
