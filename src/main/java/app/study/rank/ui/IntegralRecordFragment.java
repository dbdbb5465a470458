/*
 * Shows the user's integral records in a refreshable list that can switch between a per-day view
 * and a per-month view. The two tab views set mode, and mode chooses both the adapter and which
 * request runs on refresh or load more. Each request callback parses the JSON list into dayItems
 * or monthItems, the same list objects the current adapter was constructed with, and then notifies
 * that adapter. Both modes share page: it is reset to 1 on every refresh and tab switch, and it
 * advances only when a full page of PS rows arrives.
 */
package app.study.rank.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralAccountingItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralAccountingMonthlyVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 积分流水记录Fragment（按日期、按月切换）
 */
public class IntegralRecordFragment extends BaseFragment implements View.OnClickListener {

    /** 模式切换区 */
    private View switchLayout;
    /** 按日按钮 */
    private TextView dayTab;
    /** 按月按钮 */
    private TextView monthTab;

    /** 列表请求参数 */
    private int mode = 1, page = 1;
    /**
     * Page size sent with each request. It is also the threshold for more pages: a response with
     * at least 20 rows turns load more on, and a shorter one turns it off.
     */
    private static final int PS = 20;
    /** 列表数据 */
    private List<IntegralAccountingItemVo> dayItems = new ArrayList<IntegralAccountingItemVo>();
    /**
     * The callbacks clear these lists and append to them in place, then notify the adapter that
     * was constructed with the same list object.
     */
    private List<IntegralAccountingMonthlyVo> monthItems = new ArrayList<IntegralAccountingMonthlyVo>();

    /** 积分分账信息列表 */
    private RefreshListView listView;
    /** 阴影view */
    private View shadowView;
    /** 适配器 */
    private ViewHolderListAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.my_integral_fragment;
    }

    @Override
    public void initView() {
        switchLayout = findView(R.id.mLayoutSwitch);
        switchLayout.setVisibility(View.VISIBLE);
        dayTab = (TextView) findView(R.id.mTvSwitchDay);
        // Mode 1 is the daily view and mode 2 the monthly view, so the tab for the current mode
        // starts selected.
        dayTab.setSelected(mode == 1);
        monthTab = (TextView) findView(R.id.mTvSwitchMonth);
        monthTab.setSelected(mode == 2);
        dayTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        listView = (RefreshListView) findView(R.id.mListView);
        shadowView = findView(R.id.mViewShadow);
        // The daily adapter is installed first to match the initial mode of 1 and the daily
        // request made by loadData.
        adapter = new IntegralDailyAdapter(getContext(), dayItems);
        listView.setAdapter(adapter);
        // 设置空view
        listView.setEmptyView(3);
        // Load more stays off until a callback receives a full page.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A pull to refresh restarts from page 1, so the callback clears the current
                // mode's list before it adds the new rows.
                page = 1;
                if (mode == 1) {
                    loadDaily();
                } else if (mode == 2) {
                    loadMonthly();
                }
            }

            @Override
            public void onLoadMore() {
                // Load more keeps the current page, which the last full-page callback already
                // advanced. For example, after 20 rows from page 1, page is 2 here.
                if (mode == 1) {
                    loadDaily();
                } else if (mode == 2) {
                    loadMonthly();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int arg2, int arg3) {
                // The shadow shows only once the first row has scrolled off the top, that is, when
                // firstVisibleItem is 1 or more.
                if (firstVisibleItem > 0) {
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The overlay shown here is dismissed by finishLoading when the first daily page arrives
        // or the request fails.
        showLoading();
        loadDaily();
    }

    @Override
    public void onClick(View v) {
        if (v == dayTab) {
            // Tapping the tab that is already active does nothing, so it neither clears nor
            // reloads the list.
            if (mode == 1)
                return;
            dayTab.setSelected(true);
            monthTab.setSelected(false);
            mode = 1;
            page = 1;
            // The target list is emptied before the new adapter is attached, so rows left from an
            // earlier visit to this mode do not appear until the request returns.
            dayItems.clear();
            listView.setLoadMoreAble(false);
            adapter = new IntegralDailyAdapter(getContext(), dayItems);
            listView.setAdapter(adapter);
            showLoading();
            loadDaily();
        } else if (v == monthTab) {
            if (mode == 2)
                return;
            dayTab.setSelected(false);
            monthTab.setSelected(true);
            mode = 2;
            page = 1;
            // Mirrors the daily branch: it resets paging, empties monthItems, swaps in the monthly
            // adapter and requests page 1.
            monthItems.clear();
            listView.setLoadMoreAble(false);
            adapter = new IntegralMonthAdapter(getContext(), monthItems);
            listView.setAdapter(adapter);
            showLoading();
            loadMonthly();
        }
    }

    /** 请求用户记分账户分页信息(积分流水记录，按天) */
    private void loadDaily() {
        // Callbacks may arrive after the user switched mode; a result that arrives once the daily
        // mode is no longer active is ignored.
        ApiRequests.fetchUserPage2(page, PS, new PagedJsonCallback() {
            @Override
            public void onError(int status, String message) {
                // The toast is shown even when the fragment is detached. Only the list state
                // changes are skipped then.
                showToast(message);
                if (isAdded()) {
                    finishLoading();
                }
            }

            @Override
            public void onListResult(String list, int count, String message) {
                // 判断当前Fragment状态
                if (!isAdded() || mode != 1) {
                    return;
                }
                // 解析响应结果
                List<IntegralAccountingItemVo> results = JsonUtils.parseList(list, IntegralAccountingItemVo[].class);
                // 第一页时清空原始数据
                if (page == 1) {
                    dayItems.clear();
                }
                // For example, 20 rows from page 1 set page to 2 and turn load more on. A later
                // page of 7 rows leaves page at 2 and turns it off. page is read when the response
                // arrives, not when the request was sent.
                if (results.size() >= PS) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                // Rows are appended after the page-1 clear, so a refresh replaces the list and
                // load more extends it.
                dayItems.addAll(results);
                // 更新列表内容
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    /** 请求用户记分账户分页信息(积分流水记录，按月) */
    private void loadMonthly() {
        // Follows the same paging flow as loadDaily but fills monthItems. Its result handler
        // checks only that the fragment is still attached.
        ApiRequests.fetchTaskPage(page, PS, new PagedJsonCallback() {
            @Override
            public void onError(int status, String message) {
                showToast(message);
                if (isAdded()) {
                    finishLoading();
                }
            }

            @Override
            public void onListResult(String list, int count, String message) {
                // 判断当前Fragment状态
                if (!isAdded()) {
                    return;
                }
                // 解析响应结果
                List<IntegralAccountingMonthlyVo> results = JsonUtils
                        .parseList(list, IntegralAccountingMonthlyVo[].class);
                // 第一页时清空原始数据
                if (page == 1) {
                    monthItems.clear();
                }
                if (results.size() >= PS) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                monthItems.addAll(results);
                // 更新列表内容
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    /** 完成加载 */
    private void finishLoading() {
        // Runs after each response. It ends both the refresh and the load-more indicators because
        // the caller does not track which one started the request, and then fits the empty view to
        // the screen.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // 回收内存
        ViewUtils.recycle(listView);
    }

    /**
     * Binds one daily record: the event name, the event date formatted as yyyy-MM-dd through Joda
     * DateTime, and the score.
     */
    private class IntegralDailyAdapter extends ViewHolderListAdapter<IntegralAccountingItemVo> {

        public IntegralDailyAdapter(Context context, List<IntegralAccountingItemVo> data) {
            super(context, data, R.layout.my_integral_fragment_source_item);
        }

        @Override
        public void bindView(ViewHolder holder, IntegralAccountingItemVo o, int position) {
            holder.setText2(R.id.mTvTitle, o.getEventName());
            DateTime date = new DateTime(o.getLastestEventDate());
            holder.setText2(R.id.mTvTime, date.toString("yyyy-MM-dd"));
            float item = o.getEventScore();
            TextView tv = (TextView) holder.findView(R.id.mTvScore);
            // Only positive scores get a leading plus. For example, 5.0f shows "+5.0" in the
            // highlight colour, while 0 shows "0.0" and -3.0f shows "-3.0" in the normal text
            // colour.
            tv.setText((item > 0 ? "+" : "") + item);
            if (item > 0) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_333333));
            }
        }
    }

    private class IntegralMonthAdapter extends ViewHolderListAdapter<IntegralAccountingMonthlyVo> {

        public IntegralMonthAdapter(Context context, List<IntegralAccountingMonthlyVo> data) {
            super(context, data, R.layout.my_integral_fragment_source_by_month_item);
        }

        @Override
        public void bindView(ViewHolder holder, IntegralAccountingMonthlyVo o, int position) {
            TextView month = (TextView) holder.findView(R.id.mTvTime);
            TextView score = (TextView) holder.findView(R.id.mTvScore);
            month.setText(o.getMonth());
            // A null or empty amount is shown as "+0.0". Any other amount string is shown
            // unchanged, and no sign is added.
            if (TextUtils.isEmpty(o.getAmount())) {
                score.setText("+0.0");
            } else {
                score.setText(o.getAmount());
            }
        }
    }
}
