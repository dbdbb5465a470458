/*
 * Searches teachers by keyword and shows the matches in a paged pull-to-refresh list, under a
 * header that reports the total count. The sort order comes from the launching intent. A search
 * stores the keyword, resets to page 1 and calls requestTeachers, whose callback clears the list
 * on page 1, appends the results, and moves page forward only when a full page of 20 arrives. The
 * search, the refresh listener and the callback all share page, keyword and teachers, so refresh
 * and load more reuse the last searched keyword.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.common.core.ui.teacher.adapter.TeacherAdapter;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SEARCH TEACHER ACTIVITY
 */
public class SearchTeacherActivity extends SaasBaseActivity {

    // 搜索VIEW
    @BindView(id = R.id.mSearchHeader)
    private V4_SearchHeader searchHeader;
    // 老师名称列表(带下拉刷新)
    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    // 搜索返回结果个数VIEW
    private View resultLayout;
    // 搜索返回结果个数
    private TextView resultCountView;

    // 当前搜索页码
    private int page = 1;
    // 搜索关键字
    private String keyword;
    // 老师排列顺序
    private String sortOrder = "1";

    // 老师列表
    private List<TeacherVo> teachers;
    // 老师列表ADAPTER
    private TeacherAdapter resultAdapter;

    /**
     * The sort order travels under the "sorted" extra, which initData reads back.
     */
    public static void launch(Context context, String sorted) {
        Intent i = new Intent(context, SearchTeacherActivity.class);
        i.putExtra("sorted", sorted);
        context.startActivity(i);
    }

    /**
     * 初始化控件布局
     */
    @Override
    public void initLayout() {
        inflateContent(R.layout.search_teacher_activity);
    }

    /**
     * 初始化控件属性以及事件监听
     */
    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        /* 搜索VIEW */
        searchHeader.setListener(new V4_SearchHeader.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                search(keyword);
            }

            @Override
            public void onTextCleared() {
            }

            @Override
            public void onBack() {
                finish();
            }
        });

        // HEADER VIEW
        View headerView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = headerView.findViewById(R.id.mLayoutSearchResult);
        resultCountView = (TextView) headerView.findViewById(R.id.mTvSearchResultSize);

        // Passing false for isSelectable keeps the result-count header from acting as a list row.
        listView.addHeaderView(headerView, null, false);
        // 老师列表初始化
        teachers = new ArrayList<TeacherVo>();
        resultAdapter = new TeacherAdapter(this, teachers);
        listView.setAdapter(resultAdapter);

        // 设置搜索无结果空VIEW
        listView.setEmptyView(3);

        // 设置下拉刷新LISTENER
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Before any search the keyword is empty, so a pull only ends the refresh
                // indicator and sends no request.
                if (TextUtils.isEmpty(SearchTeacherActivity.this.keyword)) {
                    listView.finishRefresh();

                    return;
                }

                page = 1;
                requestTeachers();
            }

            @Override
            public void onLoadMore() {
                // Uses the page already advanced by the last full result, so no reset is needed
                // here.
                requestTeachers();
            }
        });
        // Load more stays off until a full page of 20 results arrives.
        listView.setLoadMoreAble(false);

        searchHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus and the keyboard wait 300 ms after setup, so the user can type at once.
                searchHeader.contentEdit.requestFocus();
                ViewUtils.showKeyboard(searchHeader.contentEdit);
            }
        }, 300);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();

        // Replaces the default "1"; if the extra is absent, getStringExtra gives null.
        sortOrder = getIntent().getStringExtra("sorted");
    }

    /**
     * 事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;

        }
    }

    private void search(String keyword) {
        // An empty or null keyword only shows a hint, and the earlier results and keyword are
        // kept.
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.scho_search_input_hint));

            return;
        }

        this.keyword = keyword;
        // The adapter gets the keyword too, so it can use it when drawing rows.
        resultAdapter.setKeyword(keyword);
        // 收起键盘
        ViewUtils.hideKeyboard(searchHeader.contentEdit);

        showLoading();

        // A new search always restarts at page 1, so the callback replaces rather than appends.
        this.page = 1;
        requestTeachers();
    }

    /**
     * 请求老师数据
     */
    public void requestTeachers() {
        // The page size of 20 must match the threshold in the callback that decides whether more
        // pages exist.
        ApiRequests.searchSortedPage(this.page, 20, this.sortOrder, this.keyword, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error, page and the list stay unchanged, so the next pull or load more
                // retries the same page.
                stopRefresh();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String result, int totalNum, String tag) {
                List<TeacherVo> list = JsonUtils.parseList(result, TeacherVo[].class);

                resultLayout.setVisibility(View.VISIBLE);
                // Shows the server's total, not the number of rows loaded so far.
                resultCountView.setText(totalNum + "");

                // Page 1 replaces the list; later pages append to it.
                if (SearchTeacherActivity.this.page == 1)
                    teachers.clear();

                // A full page means more may follow. For example, 20 items on page 1 set page to 2
                // and enable load more, while 7 items leave page at 1 and disable it. An exact
                // multiple of 20 costs one extra empty request.
                if (list.size() >= 20) {
                    SearchTeacherActivity.this.page++;

                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                teachers.addAll(list);
                resultAdapter.notifyDataSetChanged();

                stopRefresh();
            }
        });
    }

    /**
     * 下拉刷新结束
     */
    private void stopRefresh() {
        // One request may come from a search, a pull or a load more, so every indicator is ended
        // together.
        dismissLoading();

        // 停止刷新
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
    }
}
