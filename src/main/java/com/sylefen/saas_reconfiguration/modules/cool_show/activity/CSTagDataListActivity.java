/*
 * Shows a two-column staggered list of library items for one classification passed in through the
 * launching intent. The list is fetched page by page from a search request sorted by the chosen
 * order. initListeners wires the header search button, a sort pop-up with three order tabs,
 * pull-to-refresh and a near-bottom scroll trigger; each one resets or advances the shared page
 * counter and then calls requestData. The request callback replaces the list on page 1 and appends
 * otherwise, sets hasMore from the size of the page that arrived, and ends in onRequestFinished.
 * initListeners relies on classifyVo having been read in initData.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;

import app.main.core.widget.TitleBar2;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.cool.show.adapter.ElviRixDataAdapter;
import app.cool.show.tag.ElviRixTagMarker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 标签详情
 */
public class CSTagDataListActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutOrder)
    public View orderLayout;
    @BindView(id = R.id.mTvOrder)
    public TextView orderText;
    @BindView(id = R.id.mIvOrder)
    public ImageView orderIcon;
    @BindView(id = R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(id = R.id.mListView)
    public RecyclerView listView;
    @BindView(id = R.id.mEmptyView)
    public EmptyView emptyView;
    @BindView(id = R.id.mViewDivider)
    public View divider;

    @BindView(id = R.id.mLayoutScreenPop)//筛选框
    public View screenPopLayout;
    @BindView(id = R.id.mLayoutScreenContent)//内容区域
    public View screenContentLayout;
    @BindView(id = R.id.mTvOrderByTime)//时间排序
    public TextView orderByTimeText;
    @BindView(id = R.id.mTvOrderByBrowse)//浏览排序
    public TextView orderByBrowseText;
    @BindView(id = R.id.mTvOrderByUp)//赞排序
    public TextView orderByUpText;
    public RotateAnimation arrowUpAnimation, arrowDownAnimation;
    public StaggeredGridLayoutManager layoutManager;
    public UserLibraryClassifyVo classifyVo;
    public ElviRixDataAdapter adapter;
    /**
     * Sort key sent with every request, one of "new", "read" or "appraise"; it changes only
     * through the order tabs, and each change reloads from page 1.
     */
    public String orderType = "new";
    /**
     * page is 1-based and is the page currently requested; pageSize is both the request size and
     * the threshold that decides hasMore.
     */
    public int page = 1, pageSize = 20;
    /**
     * Cleared just before the next page is requested, so later scroll events cannot fire duplicate
     * loads until a response or an error sets it again.
     */
    public boolean hasMore = false;
    /**
     * Passed to the adapter when it is built; requestData mutates this list and then notifies the
     * adapter about the change.
     */
    public List<UserLibraryVo> dataList = new ArrayList<>();

    /**
     * The extra key "classifyVo" must match the key initData reads back.
     */
    public static void launch(Context context, UserLibraryClassifyVo classifyVo) {
        Intent intent = new Intent(context, CSTagDataListActivity.class);
        intent.putExtra("classifyVo", classifyVo);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.cs_tag_data_list_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Null when the screen is started without the extra; initListeners handles that by closing
        // the screen.
        this.classifyVo = (UserLibraryClassifyVo) getIntent().getSerializableExtra("classifyVo");
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Registration happens before the null check, so a screen that finishes early is still
        // registered; the event handler below reloads page 1 for any ElviRixTagMarker event.
        this.registerEventBus();

        this.stopStatistics();

        // Every request and the header title dereference classifyVo, so without it the screen
        // shows an error and closes before any list or tab is wired.
        if (null == classifyVo) {
            showToast(getString(R.string.scho_data_error));
            this.finish();
            return;
        }

        // The title is the classification name prefixed with "#"; the right icon opens search
        // limited to this classification's id.
        header.setHeaderContent(String.format("#%s", classifyVo.getName()), R.drawable.v4_pic_column_icon_search, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                ElviRixSearchActivity.startWithClassifyId(context, classifyVo.getId());
            }
        });

        // Half-turn rotation about the view's own centre (pivot 0.5 of width and height) over 250
        // ms; setFillAfter keeps the end angle, and the down animation reverses it.
        arrowUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnimation.setDuration(250);
        arrowUpAnimation.setRepeatCount(0);
        arrowUpAnimation.setFillAfter(true);
        arrowUpAnimation.setStartOffset(0);

        arrowDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnimation.setDuration(250);
        arrowDownAnimation.setRepeatCount(0);
        arrowDownAnimation.setFillAfter(true);
        arrowDownAnimation.setStartOffset(0);

        orderLayout.setOnClickListener(this);

        // Two vertical columns; the scroll check below expects exactly two spans.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        adapter = new ElviRixDataAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // One last-visible position per column; taking the smaller means the shorter
                // column decides. Example: 20 items held, the threshold is 13, so page 2 is
                // requested once both columns show index 13 or beyond and hasMore is true.
                int p = ViewUtils.minValue(layoutManager.findLastVisibleItemPositions(new int[2]));
                // 接近底部时加载下一页
                if (hasMore && p >= layoutManager.getItemCount() - 7) {
                    hasMore = false;
                    page++;
                    requestData();
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider appears only while the list is scrolled away from its top.
                ViewUtils.setViewVisible(divider, recyclerView.canScrollVertically(-1));
            }
        });
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // hasMore is left as it is; the page-1 response clears and refills the list
                // anyway.
                page = 1;
                showLoading();
                requestData();
            }
        });

        screenPopLayout.setOnClickListener(this);
        screenContentLayout.setOnClickListener(this);

        initOrderTabs();
        showLoading();
        requestData();
    }

    /**
     * 网络请求：请求数据
     */
    public final void requestData() {
        // The empty strings and the 0 are fixed filter arguments; only page, pageSize, orderType
        // and the classification id vary between calls.
        ApiRequests.searchFilteredList(page, pageSize, "", "", 0, orderType, this.classifyVo.getId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                // A failed later page rolls page back and re-enables hasMore, so the next scroll
                // retries the same page. A failed first page keeps whatever the list already
                // holds.
                if (page > 1) {
                    page--;
                    hasMore = true;
                }
                onRequestFinished();
                showToast(msg);
            }

            @Override
            public void onListResult(String list, int total, String page) {
                // The callback parameter named page hides the field, so the field is reached
                // through the outer instance.
                if (CSTagDataListActivity.this.page == 1) {
                    dataList.clear();
                }

                List<UserLibraryVo> currentDataList = JsonUtils.parseArray(list, UserLibraryVo[].class);
                // A full page means more may follow: 20 of 20 gives true, 13 of 20 gives false,
                // and that stops further paging.
                hasMore = currentDataList.size() >= pageSize;
                dataList.addAll(currentDataList);
                if (CSTagDataListActivity.this.page == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Appends are signalled as a range inserted from the old size. Example: 20
                    // items held, 20 arrive, positions 20 to 39 are notified.
                    adapter.notifyItemRangeInserted(dataList.size() - currentDataList.size(), currentDataList.size());
                }

                onRequestFinished();
            }
        });
    }

    /**
     * 初始化排序方式
     */
    public final void initOrderTabs() {
        // Marks the time tab as selected to match the default orderType "new".
        orderByTimeText.setSelected(true);

        orderByTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does not reload; it only closes the
                // pop-up.
                if (!orderType.equals("new")) {
                    orderType = "new";
                    orderByTimeText.setSelected(true);
                    orderByBrowseText.setSelected(false);
                    orderByUpText.setSelected(false);
                    page = 1;
                    requestData();
                    // The label changes right away, while the request it started completes
                    // asynchronously.
                    orderText.setText(getString(R.string.cs_all_data_fragment_003));
                }
                orderIcon.setSelected(false);
                orderText.setSelected(false);
                setScreenPopVisible(false);
            }
        });
        orderByBrowseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!orderType.equals("read")) {
                    orderType = "read";
                    orderByTimeText.setSelected(false);
                    orderByBrowseText.setSelected(true);
                    orderByUpText.setSelected(false);
                    page = 1;
                    requestData();
                    orderText.setText(getString(R.string.cs_all_data_fragment_004));
                }
                orderIcon.setSelected(false);
                orderText.setSelected(false);
                setScreenPopVisible(false);
            }
        });
        orderByUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!orderType.equals("appraise")) {
                    orderType = "appraise";
                    orderByTimeText.setSelected(false);
                    orderByBrowseText.setSelected(false);
                    orderByUpText.setSelected(true);
                    page = 1;
                    requestData();
                    orderText.setText(getString(R.string.cs_all_data_fragment_005));
                }
                orderIcon.setSelected(false);
                orderText.setSelected(false);
                setScreenPopVisible(false);
            }
        });
    }


    /**
     * 工具方法：网络请求结束后统一的工作
     */
    public final void onRequestFinished() {
        dismissLoading();
        refreshLayout.setRefreshing(false);
        // Evaluated after success and error alike, so an empty list shows the empty view whatever
        // the outcome.
        emptyView.setVisibility(ViewUtils.isEmpty(dataList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == orderLayout) {
            toggleScreenPop();
        } else if (v == screenPopLayout || v == screenContentLayout) {
            // Only taps on the pop-up background and content area pass through the fast-click
            // guard; the order header toggles without it.
            if (ViewUtils.isFastClick()) {
                return;
            }

            setScreenPopVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElviRixTagMarker event) {
        // Reloads from page 1 with the current sort order kept.
        page = 1;
        requestData();
    }

    /**
     * ui方法：设置排序框收起和展开
     */
    public final void setScreenPopVisible(boolean b) {
        // Showing makes the pop-up visible before its entry animation starts. Hiding also clears
        // the selected state of the order header, then sets the pop-up to GONE and plays the exit
        // animation on it.
        if (b) {
            screenPopLayout.setVisibility(View.VISIBLE);
            screenPopLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.address_pop_in));
        } else {
            orderIcon.setSelected(false);
            orderText.setSelected(false);
            screenPopLayout.setVisibility(View.GONE);
            screenPopLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.address_pop_out));
        }
    }

    /**
     * ui方法：收起或展开排序框
     */
    public final void toggleScreenPop() {
        // Opening marks the order header as selected first; closing goes through
        // setScreenPopVisible, which clears that state.
        if (screenPopLayout.getVisibility() == View.VISIBLE) {
            setScreenPopVisible(false);
        } else {
            orderIcon.setSelected(true);
            orderText.setSelected(true);
            setScreenPopVisible(true);
        }
    }
}
