/*
 * Shows a screen of topicals: a header inflated into a refreshable list holds an auto-scrolling
 * banner and a horizontal series picker, and the list below it pages topical items twenty at a
 * time. initListeners wires the title bar, the refresh callbacks and the header views, then starts
 * two requests at once, one for the banner topicals and one for the series list. When the series
 * list arrives, either the picker is hidden and the first topical page is requested directly, or
 * one tab is added per series and the first tab is selected; the picker's item listener resets
 * paging and reloads. loadTopicalPage picks its endpoint by whether seriesList is empty, and
 * pageIndex is the shared paging state, moved forward only when a full page comes back. Banner
 * auto-scroll is started in onResume and stopped in onStop.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.ClassOrSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.common.base.widget.OptionPicker;
import app.main.core.widget.TitleBar2;
import app.analytics.AnalyticsUtils;
import app.account.AccountManager;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.study.adapter.SeriesTopicalAdapter;
import ui.banner.BannerController;
import app.ui.base.SaasBaseActivity;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题主页面
 *
 */
public class SeriesActivity extends SaasBaseActivity {

    // header
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    // 控件列表
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    // banner控件封装
    public ViewGroup bannerLayout;
    /**
     * These banner views, like bannerLayout above, are looked up in the inflated list header
     * inside initListeners rather than bound by annotation, so they are null until that method has
     * run.
     */
    public ViewPager bannerPager;
    public LinearLayout bannerIndicator;
    /**
     * Created on the first non-empty banner result and reused after that; it stays null until
     * then, which is why onResume and onStop check it.
     */
    public BannerController bannerAdapter;

    // 系列选择
    public V4_HorizontalPickerView_First seriesPicker;
    // 分割线
    public View divider;

    // 数据
    public int pageIndex = 1;
    /**
     * Banner click listeners read this list by position when clicked, instead of capturing the
     * item when the page is built.
     */
    public List<NewTopicalVo> bannerTopicals = new ArrayList<>();
    /**
     * Empty means no series, and loadTopicalPage then uses the person-group endpoint; otherwise
     * the picker's current index selects the series id from this list.
     */
    public List<NewSeriesVo> seriesList = new ArrayList<>();
    /**
     * The same list instance is handed to seriesAdapter, so it is only cleared or appended in
     * place and then followed by notifyDataSetChanged.
     */
    public List<NewTopicalVo> listTopicals = new ArrayList<>();

    // 适配器
    public SeriesTopicalAdapter seriesAdapter;

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        // The title comes from the launching intent's "title" extra and may be null if the caller
        // did not set it.
        String title = getIntent().getStringExtra("title");
        header.setTitleWithRightIcon(title, R.drawable.v4_pic_column_icon_search, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

                AnalyticsUtils.onEvent(context, "栏目_搜索");
                // The search icon logs an analytics event and then opens SeriesSearchActivity.
                startActivity(new Intent(activity, SeriesSearchActivity.class));
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();

                // 滚动到顶部
                ViewUtils.scrollListToTop(listView);
            }
        });

        // 列表
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 so that onListResult clears the old rows
                // before adding the new ones.
                pageIndex = 1;
                loadTopicalPage();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses pageIndex, which the previous full page already advanced.
                loadTopicalPage();
            }
        });
        // Load-more stays off until a page comes back with exactly 20 items.
        listView.setLoadMoreAble(false);

        // 添加header
        View headerView = getLayoutInflater().inflate(R.layout.act_series_header, null);
        // The header is added as non-selectable; the picker, banner and divider views below are
        // all found inside it.
        listView.addHeaderView(headerView, null, false);
        seriesPicker = (V4_HorizontalPickerView_First) headerView.findViewById(R.id.mV4_HorizontalPickerView_First);
        bannerLayout = (ViewGroup) headerView.findViewById(R.id.mLayoutBanner);
        bannerPager = (ViewPager) headerView.findViewById(R.id.mVpBanner);
        bannerIndicator = (LinearLayout) headerView.findViewById(R.id.mLayoutBannerIndicator);
        divider = headerView.findViewById(R.id.mViewDivider);

        // 适配器
        seriesAdapter = new SeriesTopicalAdapter(this, listTopicals);
        listView.setAdapter(seriesAdapter);
        listView.setEmptyView(3);

        // 数据
        showLoading();
        // Both requests start together; only the series-list callbacks and stopRefreshing dismiss
        // the loading indicator, and the banner callbacks never touch it.
        loadBannerTopicals();
        loadSeriesList();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.series_activity);
    }

    /**
     * 查询轮播图专题
     */
    public final void loadBannerTopicals() {
        ApiRequests.fetchTopicalColumn("2", new PagedJsonCallback() {

            @Override
            public void onError(int errCode, String errMessage) {
                // On failure the whole banner area is hidden after the error toast.
                showToast(errMessage);

                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onListResult(String jsonResult, int totalCount, String describe) {
                // 解析
                bannerTopicals.clear();
                // The list is cleared first, so calling this again replaces the banner items
                // instead of adding to them.
                bannerTopicals.addAll(JsonUtils.parseList(jsonResult, NewTopicalVo[].class));

                // With no banner items the area is hidden and no pages are built.
                if (bannerTopicals.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }

                // 需要滚动
                bannerLayout.setVisibility(View.VISIBLE);

                // 填充数据
                BannerController.addLoopPages(bannerTopicals);

                // view列表
                List<View> views = new ArrayList<>();

                // 遍历数据
                for (int index = 0; index < bannerTopicals.size(); ++index) {
                    // 单条数据
                    NewTopicalVo topical = bannerTopicals.get(index);

                    // One image page is inflated for each entry in bannerTopicals, after
                    // addLoopPages has been applied to that list.
                    View view = getLayoutInflater().inflate(R.layout.layout_image, null);

                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_auto_image);
                    AccountManager.fitImageSize(imageView);
                    // 加载图片
                    ImageLoader.loadImage(imageView, topical.getSmallIconUrl());
                    // 点击事件
                    final int position = index;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the loop index captured for this page, used to pick the
                            // topical whose id opens CourseThemeActivity.
                            NewTopicalVo vo = bannerTopicals.get(position);
                            CourseThemeActivity.start(context, vo.getTopicalId());
                        }
                    });

                    // 添加到列表
                    views.add(view);
                }

                // 设置pages
                if (null == bannerAdapter) {
                    // The controller is created once; on later loads the running auto-scroll is
                    // stopped before the pages are swapped.
                    bannerAdapter = new BannerController(bannerPager, bannerIndicator);
                }
                else {
                    bannerAdapter.stopAutoScroll();
                }
                // New pages are set and scrolling is restarted, in that order, for both the first
                // load and reloads.
                bannerAdapter.setPages(views);
                bannerAdapter.startAutoScroll();
            }
        });
    }

    /**
     * 分页加载专题列表
     */
    public final void loadTopicalPage() {
        // 根据所选择的系列是否存在，判断从哪里读取
        PagedJsonCallback cb = new PagedJsonCallback() {

            @Override
            public void onError(int errCode, String errMessage) {
                // An error leaves pageIndex unchanged, so the next refresh or load-more asks for
                // the same page again.
                stopRefreshing();
                showToast(errMessage);
            }

            @Override
            public void onListResult(String jsonResult, int totalCount, String describe) {
                // The parsed page is appended after a possible clear, and the adapter is notified.
                List<NewTopicalVo> list = JsonUtils.parseList(jsonResult, NewTopicalVo[].class);
                // Page 1 means a fresh load, either a refresh or a new series selection, so
                // earlier rows are dropped.
                if (pageIndex == 1) {
                    listTopicals.clear();
                }
                listTopicals.addAll(list);
                seriesAdapter.notifyDataSetChanged();

                // Exactly 20 items implies there may be more: with 20 items pageIndex goes from 1
                // to 2 and load-more is enabled; with 13 it stays at 1 and load-more is disabled.
                // A last page of exactly 20 still enables load-more once, and the empty page that
                // follows turns it off.
                if (list.size() == 20) {
                    ++pageIndex;
                    listView.setLoadMoreAble(true);
                }
                else {
                    listView.setLoadMoreAble(false);
                }

                // 隐藏刷新UI
                stopRefreshing();
            }
        };

        // 请求专题页面的数据
        if (seriesList.isEmpty()) {
            // With no series, topicals come from the person-group endpoint with the current page
            // and a page size of 20.
            ApiRequests.fetchPersonGroupPage2(pageIndex, 20, cb);
        }
        else {
            // The picker's current index is used directly as an index into seriesList, which
            // relies on tabs being added in list order.
            long seriesId = seriesList.get(seriesPicker.getCurrentCheckIndex()).getSeriesId();
            ApiRequests.fetchSeriesPage(pageIndex, 20, seriesId, cb);
        }
    }

    /**
     * 加载系列列表
     */
    public final void loadSeriesList() {
        // The class id is read from the intent's "requestCode" extra and passed with the column
        // query.
        String classId = getIntent().getStringExtra("requestCode");

        ApiRequests.queryTopicalColumn("2", classId, new PagedJsonCallback() {

            @Override
            public void onError(int errCode, String errMessage) {
                // On failure the picker and divider are hidden, and loading is dismissed here
                // because no topical request follows on this path.
                seriesPicker.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);

                showToast(errMessage);
                dismissLoading();
            }

            @Override
            public void onListResult(String jsonResult, int totalCount, String describe) {
                dismissLoading();

                // A null parse result or a null content list leaves seriesList empty.
                ClassOrSeriesVo vo = JsonUtils.parseObject(jsonResult, ClassOrSeriesVo.class);
                seriesList.clear();
                if (null != vo) {
                    List<NewSeriesVo> list = vo.getContentInfo();
                    if (null != list) {
                        seriesList.addAll(list);
                    }
                }

                // With no series the picker is hidden and loadTopicalPage runs at once; since
                // seriesList is empty, it takes the person-group endpoint.
                if (seriesList.isEmpty()) {
                    seriesPicker.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);

                    // 直接加载专题
                    loadTopicalPage();
                    return;
                }
                else {
                    // 有系列列表
                    seriesPicker.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    // Selecting a tab shows loading, resets to page 1, clears the visible rows at
                    // once and disables load-more before requesting the chosen series.
                    seriesPicker.setOnItemClickListener(new OptionPicker.OnItemClickListener() {

                        @Override
                        public void onItemClick(int index) {
                            // 点击直接加载所选系列的专题
                            // 更新数据
                            showLoading();
                            pageIndex = 1;
                            listTopicals.clear();
                            seriesAdapter.notifyDataSetChanged();
                            listView.setLoadMoreAble(false);

                            loadTopicalPage();
                        }
                    });

                    // 添加系列标签
                    for (NewSeriesVo series : seriesList) {
                        // Tabs are added in seriesList order, so a tab index equals the list index
                        // that loadTopicalPage reads.
                        seriesPicker.addTab(series.getSeriesName());
                    }

                    // first tab
                    seriesPicker.selectItem(0, true);
                }
            }
        });
    }

    /**
     * 停止刷新
     */
    public final void stopRefreshing() {
        // Both the refresh and load-more indicators are ended, because the callers do not track
        // which of the two started the request.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**************** lifecycle方法 ****************/

    @Override
    public void onResume() {
        super.onResume();

        // 启动banner
        if (null != bannerAdapter) {
            // Auto-scroll resumes only once a banner controller exists.
            bannerAdapter.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // 轮播
        if (null != bannerAdapter) {
            // Auto-scroll is halted while the screen is not visible.
            bannerAdapter.stopAutoScroll();
        }
    }

}
