/*
 * Shows a column's themes: it first queries the column, fills a horizontal picker with one tab per
 * first-level series, then loads content for the chosen tab into a refreshable list. The column's
 * content flag picks the load path. For "CLASS" each page holds series whose topicals are
 * flattened for a ThemeRowAdapter. Otherwise each page holds topicals shown with a
 * SeriesThemeAdapter, and the adapter is swapped on the first result of the other kind.
 * pageNumber, topicalList and seriesList are shared by both paths: a tab click or pull-to-refresh
 * resets the page to 1, and each full page advances it.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.ClassOrSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.ui.base.SaasBaseActivity;
import app.study.adapter.PairedTopicalAdapter;
import app.study.adapter.SeriesThemeAdapter;
import app.study.adapter.ThemeRowAdapter;
import app.analytics.AnalyticsUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.common.base.widget.OptionPicker.OnItemClickListener;
import app.main.core.widget.TitleBar2.HeaderBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题
 */
public class ThemeActivity extends SaasBaseActivity {
    // ================控件==================
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mV4_HorizontalPickerView_First)
    public V4_HorizontalPickerView_First pickerView;
    @BindView(id = R.id.mViewDivider)
    public View dividerView;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    // ================变量==================
    public int pageSize = 20;
    /**
     * Next page to request: starts at 1, is reset to 1 by refresh and tab clicks, and goes up only
     * after a page returns at least pageSize items.
     */
    public int pageNumber = 1;
    /**
     * Set only from the column query result, to "CLASS" or "SERIES". Until then it is null, which
     * loadContent treats like "SERIES".
     */
    public String contentFlag;
    // ================适配器数据相关==================
    public List<NewTopicalVo> topicalList = new ArrayList<>();
    public List<NewSeriesVo> seriesList = new ArrayList<>();
    /**
     * Declared as PairedTopicalAdapter but holds a ThemeRowAdapter or a SeriesThemeAdapter;
     * instanceof checks in the loaders decide when to swap it.
     */
    public PairedTopicalAdapter adapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_theme);
    }

    @Override
    public void initListeners() {
        headerView.initWithRightIcon(getIntent().getStringExtra("title"),
                R.drawable.v4_pic_theme_icon_search,
                new HeaderBackListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onSearch() {
                        super.onSearch();
                        AnalyticsUtils.onEvent(context, "主题_搜索");
                        startActivity(new Intent(activity, ThemeSearchActivity.class));
                    }

                    @Override
                    public void onMenuClick() {
                        super.onMenuClick();
                        ViewUtils.scrollToTop(listView);
                    }
                });

        // Starts with the row adapter; the series-path callback replaces it if the column turns
        // out to be series-based.
        adapter = new ThemeRowAdapter(this, topicalList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // Refresh reloads page 1. The old rows stay until the response arrives, because
                // the list is cleared only in the callback when pageNumber is 1, and they are kept
                // if the request fails.
                loadContent();
            }

            @Override
            public void onLoadMore() {
                loadContent();
            }
        });
        showLoading();
        loadThemeInfo();
    }

    /**
     * 将各系列下的主题平展为一个列表
     */
    public final List<NewTopicalVo> flattenTopicals(List<NewSeriesVo> list) {
        // Builds one list from the series in order, skipping series with no topicals. Each topical
        // gets its series id and name, and showMore is set when its series has 10 or more
        // topicals, counted before padding. An odd-sized list gets a trailing null, so each series
        // adds an even count and starts at an even index. For example, series of 3 and 9 topicals
        // give 4 + 10 = 14 entries, with nulls at indexes 3 and 13 and showMore false for both.
        // The null is appended to the list getTopicals returns.
        List<NewTopicalVo> flatList = new ArrayList<>();
        int seriesSize = list.size();

        for (int seriesIndex = 0; seriesIndex < seriesSize; seriesIndex++) {
            NewSeriesVo series = list.get(seriesIndex);
            List<NewTopicalVo> children = series.getTopicals();
            if (children == null || children.isEmpty()) {
                continue;
            }
            for (NewTopicalVo child : children) {
                child.set_parentSeriesId(series.getSeriesId());
                child.set_parentSeriesName(series.getSeriesName());
                child.set_showMore(children.size() >= 10);
            }
            // 补齐为偶数个
            if (children.size() % 2 != 0) {
                children.add(null);
            }
            flatList.addAll(children);
        }
        return flatList;
    }

    public final void loadContent() {
        // Any flag other than "CLASS", including null before the column query returns, takes the
        // topicals-by-series path.
        if ("CLASS".equals(contentFlag)) {
            loadSeriesByClass();
            return;
        }
        loadTopicalsBySeries();
    }

    /**
     * 一些收尾工作
     */
    public final void finishRefresh() {
        // Called on every outcome of a load (success, failure or invalid tab), so the loading
        // dialog and both pull states are always closed.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * -系列的主题
     */
    public final void loadTopicalsBySeries() {
        // An index outside seriesList, as when the column has no series, ends the refresh with a
        // toast and sends no request.
        int checkIndex = pickerView.getCurrentCheckIndex();
        if (checkIndex < 0 || checkIndex >= seriesList.size()) {
            showToast(getString(R.string.theme_activity_001));
            finishRefresh();
            return;
        }
        String seriesId = seriesList.get(checkIndex).getSeriesId() + "";
        String COLUMN = "1";
        ApiRequests.fetchSeriesPage(seriesId, COLUMN, pageNumber, pageSize, new PagedJsonCallback() {

            @Override
            public void onError(int statusCode, String message) {

                showToast(message);
                finishRefresh();
            }

            @Override
            public void onListResult(String data, int totalCount, String extra) {
                List<NewTopicalVo> list = JsonUtils.parseList(data, NewTopicalVo[].class);
                if (pageNumber == 1) {
                    topicalList.clear();
                }

                topicalList.addAll(list);
                // The first result on this path after series-based content switches the list to
                // SeriesThemeAdapter over the same topicalList.
                if (!(adapter instanceof SeriesThemeAdapter)) {
                    adapter = new SeriesThemeAdapter(context, topicalList);
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // A full page means more may follow. With pageSize 20, 20 items move pageNumber
                // from 1 to 2 and enable load more, while 13 items leave it at 1 and disable load
                // more.
                if (list.size() >= pageSize) {
                    pageNumber++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                finishRefresh();
            }
        });
    }

    /**
     * -课程的系列
     */
    public final void loadSeriesByClass() {
        int checkIndex = pickerView.getCurrentCheckIndex();
        if (checkIndex < 0 || checkIndex >= seriesList.size()) {
            showToast(getString(R.string.theme_activity_001));
            finishRefresh();
            return;
        }
        long seriesId = seriesList.get(checkIndex).getSeriesId();
        /**
         * 获取系列详情
         */
        ApiRequests.fetchSeriesDetail(seriesId, pageNumber, pageSize, new PagedJsonCallback() {

            @Override
            public void onError(int statusCode, String message) {

                showToast(message);
                finishRefresh();
            }

            @Override
            public void onListResult(String data, int totalCount, String extra) {
                List<NewSeriesVo> list = JsonUtils.parseList(data, NewSeriesVo[].class);
                if (pageNumber == 1) {
                    topicalList.clear();
                }

                // 在这里对二级系列进行平展
                topicalList.addAll(flattenTopicals(list));
                if (!(adapter instanceof ThemeRowAdapter)) {
                    adapter = new ThemeRowAdapter(context, topicalList);
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // Paging counts the series returned, not the flattened topicals, so a page of 20
                // series enables load more however many rows it produces.
                if (list.size() >= pageSize) {
                    pageNumber++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                finishRefresh();
            }
        });

    }

    public final void loadThemeInfo() {
        String id = "1";
        String requestCode = getIntent().getStringExtra("requestCode");

        /**
         * 查询栏目主题(含一级系列)
         */
        ApiRequests.queryTopicalColumn(id, requestCode, new PagedJsonCallback() {

            @Override
            public void onError(int statusCode, String message) {
                dismissLoading();
                showToast(message);
                // On failure the picker and divider are hidden and no content load is started.
                pickerView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

            }

            @Override
            public void onListResult(String data, int totalCount, String extra) {
                dismissLoading();
                ClassOrSeriesVo item = JsonUtils.parseObject(data, ClassOrSeriesVo.class);

                contentFlag = "CLASS".equals(item.getContentFlag()) ? "CLASS"
                        : "SERIES";
                seriesList.clear();
                List<NewSeriesVo> list = item.getContentInfo();
                if (list != null) {
                    seriesList.addAll(list);
                }
                // The click listener is attached before the tabs are added and the first tab is
                // selected. Each click restarts paging at 1, clears the shown rows at once and
                // reloads for the new tab.
                pickerView
                        .setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(int index) {
                                pageNumber = 1;
                                topicalList.clear();
                                adapter.notifyDataSetChanged();
                                showLoading();
                                loadContent();
                            }
                        });

                for (NewSeriesVo startItem : seriesList) {
                    pickerView.addTab(startItem.getSeriesName());
                }
                pickerView.selectItem(0, true);
            }
        });
    }
}
