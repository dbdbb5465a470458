/*
 * Searches classes by keyword and shows the results page by page, with red-point markers on the
 * rows. A typed search, a history click, a pull-to-refresh and a load-more all end in loadClasses,
 * which asks ApiRequests.searchByName for 20 rows of the current page. Each result is added to
 * classList, the same list the adapter was built on, so notifyDataSetChanged is enough to redraw.
 * searchKeyword and page are shared state: performSearch sets the keyword and resets page to 1,
 * and each full page moves page on for the next load-more. The history view and the result list
 * swap visibility, and event bus messages add or remove red points and redraw.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;
import com.sylefen.saas_reconfiguration.view.V4_SearchHistoryView;

import app.ui.base.SaasBaseActivity;
import app.newclass.ui.ClassAdapter;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.redpoint.RedPointManager;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级搜索
 */
public class ClassSearchActivity extends SaasBaseActivity {
    // ====================控件变量定义======================
    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader searchHeader; // 搜索控件
    @BindView(id = R.id.mSearchHistoryView)
    public V4_SearchHistoryView searchHistoryView; // 搜索历史控件
    @BindView(id = R.id.mViewDivider)
    public View dividerView; // 分割线
    @BindView(id = R.id.mListView)
    public RefreshListView listView; // 列表容器
    /**
     * These two are not bound by annotation; they live in the list header inflated in
     * initListeners, so they stay null until that runs.
     */
    public View resultLayout; // 搜索结果标题栏
    public TextView resultSizeView; // 搜索结果数量

    // ====================数据变量定义======================
    public String searchKeyword; // 搜索关键字
    /**
     * Page number sent with the next request; a new search or a refresh sets it back to 1, and
     * each full page of 20 raises it by one.
     */
    public int page = 1; // 当前页
    public ClassAdapter adapter; // 列表适配器
    public List<ClassDefineAllVo> classList; // 班级数据结构
    /**
     * The adapter holds this same list, so the event handlers change it in place and then redraw;
     * replacing the object would cut the adapter off from those changes.
     */
    public List<RedPointVo> redPoints; // 红点
    /**
     * The four notice types passed to RedPointManager.filterRedPoints whenever an event names a
     * class.
     */
    public String[] noticeTypes = new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE",
            "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"};

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_search_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        // Needed so the two onEventMainThread handlers below receive events.
        registerEventBus();

        searchHeader.setListener(new V4_SearchHeader.SearchListener() {

            @Override
            public void onTextCleared() {
                // Clearing the text hides the results and shows the history again; onBack and
                // onBackPressed rely on this to step back from results to history.
                listView.setVisibility(View.GONE);
                searchHistoryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearch(String searchKeyword) {
                // Typed searches are saved to history, while history clicks pass false so the same
                // key is not saved twice.
                performSearch(searchKeyword, true);
            }

            @Override
            public void onBack() {
                // While results are showing, back only clears the text and onTextCleared swaps the
                // views, so a second back closes the screen.
                if (listView.getVisibility() == View.VISIBLE) {
                    searchHeader.clearText();
                } else {
                    finish();
                }
            }
        });

        View headView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = headView.findViewById(R.id.mLayoutSearchResult);
        resultSizeView = (TextView) headView.findViewById(R.id.mTvSearchResultSize);
        // The header row cannot be selected (false) and scrolls with the rows, so the result count
        // moves with the list.
        listView.addHeaderView(headView, null, false);

        // 设置列表dapter
        classList = new ArrayList<>();
        // Red points are read once here; later changes arrive only through the event handlers.
        redPoints = RedPointManager.findRedPoints(16384L);
        adapter = new ClassAdapter(context, classList, redPoints);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);

        // 设置列表加载监听事件
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // With no search made yet there is nothing to reload, so the pull is ended at once
                // and page is left as it is.
                if (TextUtils.isEmpty(searchKeyword)) {
                    listView.finishRefresh();
                    return;
                }
                page = 1;
                loadClasses();
            }

            @Override
            public void onLoadMore() {
                // Load-more does not touch page; it uses the value the last full result already
                // advanced.
                loadClasses();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The divider shows only once the first row has scrolled out of view.
                ViewUtils.setVisible(dividerView, firstVisibleItem > 0);
            }
        });

        // 调起键盘
        searchHeader.postDelayed(new Runnable() {

            @Override
            public void run() {
                searchHeader.contentEdit.requestFocus();
                ViewUtils.showKeyboard(searchHeader.contentEdit);
            }
        }, 300L);

        // 搜索历史
        searchHistoryView.setup("V4U073", new V4_SearchHistoryView.OnHistoryClickListener() {

            @Override
            public void onHistoryClick(String key) {
                ViewUtils.hideKeyboard(searchHeader.contentEdit);
                searchHeader.contentEdit.setText(key);
                ViewUtils.moveCursorToEnd(searchHeader.contentEdit);
                // The key is also put into the edit box, so clear and back behave the same as
                // after a typed search.
                performSearch(key, false);
            }
        });
    }

    /**
     * 发起查询
     */
    public final void performSearch(String searchKey, boolean saveHistory) {
        // An empty keyword only shows a hint; the current results, keyword and page stay as they
        // were.
        if (TextUtils.isEmpty(searchKey)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }

        // 存在搜索历史数据
        if (saveHistory) {
            searchHistoryView.saveHistory(searchKey);
        }

        searchKeyword = searchKey;
        // The keyword is handed to the adapter before loading, so the rows bound for the new
        // results use it.
        adapter.setKeyword(searchKeyword);
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        showLoading();
        // Must come before loadClasses, which reads page and clears old rows only when it is 1.
        page = 1;
        loadClasses();
    }

    /**
     * 加载搜索结果
     */
    public final void loadClasses() {
        // Example: keyword "abc" on page 1 returns 20 rows, so the list is cleared, page becomes 2
        // and load-more is on; a second page of 7 rows is added after them and load-more turns
        // off.
        ApiRequests.searchByName(searchKeyword,
                page,
                20,
                new PagedJsonCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        // Errors still go through showResultList, so the loading and refresh
                        // indicators end and the list replaces the history view even though
                        // nothing was loaded.
                        showResultList();
                    }

                    @Override
                    public void onListResult(String json, int count, String msg) {
                        List<ClassDefineAllVo> list = JsonUtils.parseArray(json, ClassDefineAllVo[].class);
                        resultLayout.setVisibility(View.VISIBLE);
                        // count is the total the server reports, not the size of this page.
                        resultSizeView.setText("" + count);
                        // Checked before page is raised below, so only the first page replaces
                        // earlier rows.
                        if (page == 1) {
                            classList.clear();
                        }
                        if (list.size() >= 20) {
                            page++;
                            listView.setLoadMoreAble(true);
                        } else {
                            listView.setLoadMoreAble(false);
                        }
                        classList.addAll(list);
                        adapter.notifyDataSetChanged();
                        showResultList();
                    }
                });
    }

    /**
     * 显示结果列表
     */
    public final void showResultList() {
        // The shared closing step for both success and error: it ends every indicator and switches
        // from history to results.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
        listView.setVisibility(View.VISIBLE);
        searchHistoryView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (listView.getVisibility() == View.VISIBLE) {
            searchHeader.clearText();
            return;
        }
        super.onBackPressed();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        if (event == null || ViewUtils.isEmpty(event.getClassId())) {
            return;
        }

        // A read-notice event with a class id adds that class's matching points; events without a
        // class id are ignored.
        List<RedPointVo> points = RedPointManager.filterRedPoints(event.getClassId(), noticeTypes);
        redPoints.addAll(points);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchHistoryView != null) {
            // History is read again each time the screen comes back to the front.
            searchHistoryView.reload();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only type 1 messages are handled; they remove that class's matching points.
        if (event == null || event.getType() != 1) {
            return;
        }

        List<RedPointVo> points = RedPointManager.filterRedPoints(event.getClassId(), noticeTypes);
        redPoints.removeAll(points);
        adapter.notifyDataSetChanged();
    }
}
