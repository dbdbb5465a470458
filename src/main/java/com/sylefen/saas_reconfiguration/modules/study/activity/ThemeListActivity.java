/*
 * Shows one series' topicals as a paged, refreshable list. The series id and title come from the
 * starting intent, and fetchTopicals requests pages of 20 into topicalList. The SeriesThemeAdapter
 * built over that list is notified after each result. pageNumber is shared between refresh, which
 * resets it to 1, and load more, which requests the page the last full result advanced to.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.base.SaasBaseActivity;
import app.study.adapter.SeriesThemeAdapter;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2.HeaderBackListener;

import java.util.ArrayList;
import java.util.List;

public class ThemeListActivity extends SaasBaseActivity {

    // ================控件==================
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    // ================变量==================
    public int pageNumber = 1;
    /**
     * Series id from the "id" extra. It is 0 when the extra is absent, and is then still sent as
     * "0".
     */
    public long themeId = 0;
    public List<NewTopicalVo> topicalList;
    public SeriesThemeAdapter adapter;

    // ================Instance method==================
    @Override
    public void initLayout() {
        inflateContent(R.layout.theme_list_activity);
    }

    @Override
    public void initListeners() {
        themeId = getIntent().getLongExtra("id", 0);
        String themeName = getIntent().getStringExtra("name");
        // Falls back to a default string title when the "name" extra is missing or empty.
        headerView.initWithTitle(TextUtils.isEmpty(themeName) ? getString(R.string.theme_list_activity_001) : themeName,
                new HeaderBackListener() {

                    @Override
                    public void onBack() {
                        finish();
                    }
                });

        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageNumber = 1;
                fetchTopicals();
            }

            @Override
            public void onLoadMore() {
                fetchTopicals();
            }
        });
        listView.setLoadMoreAble(false);
        // The list is created before the adapter, which keeps this instance; later loads clear and
        // refill it instead of replacing it.
        topicalList = new ArrayList<>();
        adapter = new SeriesThemeAdapter(this, topicalList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        showLoading();
        fetchTopicals();
    }

    /**
     * Runs after every response, success or error, so the loading dialog and both pull states are
     * always closed.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public final void fetchTopicals() {
        String seriesId = themeId + "";
        // "1" is passed as the column argument, as in the other theme screens.
        String COLUMN = "1";
        final int PAGE_SIZE = 20;

        ApiRequests.fetchSeriesPage(seriesId, COLUMN, pageNumber, PAGE_SIZE, new PagedJsonCallback() {

            @Override
            public void onError(int statisCode, String message) {
                stopRefreshing();
                showToast(message);
            }

            @Override
            public void onListResult(String data, int totalCount, String extra) {
                List<NewTopicalVo> list = JsonUtils.parseList(data, NewTopicalVo[].class);
                if (pageNumber == 1) {
                    topicalList.clear();
                }

                // Load more is enabled only when exactly PAGE_SIZE items come back: 20 items move
                // page 1 to 2, while 19 stop paging.
                if (list.size() == PAGE_SIZE) {
                    pageNumber++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                topicalList.addAll(list);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }
}
