/*
 * Shows the statistics of one internal training item, split by department. The department list is
 * loaded first, and its first entry becomes the selected department. Each load then starts the
 * next: loadMainData fills the summary header, loadCompanyStat builds the filter tabs, and
 * loadPlanList fills the paged plan list. The shared fields internalId, deptId, pageNo,
 * filterIndex and mSearchType make up every list request, so any change of department, tab, sort
 * order or refresh resets pageNo to 1 before loading again. A dropdown overlay lets the user
 * switch department, and the back key closes it before leaving the page.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.list.refresh.ViewHolder;
import ui.statusbar.StatusBarUtils;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.training.adapter.TrainingPlanListAdapter;
import app.sort.dialog.SortTypeDialog;
import app.training.event.StatisticsRefreshEvent;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.common.base.widget.OptionPicker;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.AppsSubStatVo;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.DeptInfoVo;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.DeptStatisticsInfoVo;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.InternalTrainingPlanVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内部培训统计信息页面
 */
public class TrainingStatisticsActivity extends SaasBaseActivity {

    @BindView(id = R.id.mViewStatusBarSpace)
    private View mViewStatusBarSpace;
    @BindView(id = R.id.mIvBack)
    private ImageView mIvBack;
    @BindView(id = R.id.mTvTitle)
    private TextView mTvTitle;
    @BindView(id = R.id.mListView)
    private RefreshListView mListView;
    @BindView(id = R.id.mLayoutTopTab)
    private LinearLayout mLayoutTopTab;
    /**
     * Filter tabs from the activity layout; mHorizontalPickerView2 is a twin of them inside the
     * list header, and the tab click listeners keep both on the same selection.
     */
    @BindView(id = R.id.mV4_HorizontalPickerView_First1)
    private V4_HorizontalPickerView_First mHorizontalPickerView1;

    /**
     * Overlay that holds the department dropdown; tapping it or pressing back hides it through
     * setDeptVisibility(false).
     */
    @BindView(id = R.id.mLayoutDepartmentFilter)
    private View mLayoutDepartment;

    @BindView(id = R.id.mListViewDepartment)
    private ListView mListViewDepartment;
    @BindView(id = R.id.mViewFilterShadow)
    private View mViewShadow;

    /**
     * List header inflated in initListeners; the views below it come from this header and are
     * looked up with findViewIn, not bound from the activity layout.
     */
    private View mViewHead;
    private View mLayoutStatistics;
    private View mLayoutDepartment2;
    private View mLayoutAttainment;
    private View mLayoutUnAttainment;
    private View mLayoutComplianceRate;

    private V4_RoundProgressView mViewProgress;
    private LinearLayout mTabLayout;
    private V4_HorizontalPickerView_First mHorizontalPickerView2;
    private TextView mTvSwitch;
    private TextView mTvDepartmentCount;
    private TextView mTvAttainmentCount;
    private TextView mTvUnAttainmentCount;
    private TextView mTvComplianceRate;

    /**
     * One-based page of the plan list: set to 1 on every refresh or filter change, raised on load
     * more, and lowered again if that page fails to load.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private long internalId;
    private long deptId;
    /**
     * Sort order sent with the plan query and to the adapter; it starts at 2, and showFilterDialog
     * gives the values 1 and 3 their own button labels.
     */
    private int mSearchType = 2;
    /**
     * Index of the selected tab in the four-entry title list built by initTableLayout, sent as the
     * filter of queryDeptPageFiltered.
     */
    private int filterIndex = 0;

    private DeptStatisticsInfoVo mStatisticsInfo;

    private List<InternalTrainingPlanVo> mListPlan = new ArrayList<>();
    private TrainingPlanListAdapter pAdapter;

    //筛选部门
    private int deptPageNo = 1;
    private int deptPageSize = 20;
    /**
     * True when the last department page came back full, so scrolling near the end of the dropdown
     * asks for the next page.
     */
    private boolean hasMore = false;
    private List<DeptInfoVo> mListDeptAll = new ArrayList<DeptInfoVo>();
    private DeptFilterAdapter mAdapterItem;
    /**
     * Department currently shown; the dropdown adapter compares item ids against it to mark the
     * selected row.
     */
    private DeptInfoVo selectDept;

    @Override
    public void initListeners() {
        super.initListeners();
        // Needed so that onEventMainThread receives StatisticsRefreshEvent while this page is
        // registered.
        registerEventBus();
        initStatusBar();

        StatusBarUtils.addStatusBarPadding(mViewStatusBarSpace);

        mIvBack.setOnClickListener(this);
        mTvTitle.setText(getString(R.string.training_statistics_activity_001));
        mTvTitle.setOnClickListener(this);

        // The header is inflated with no parent and is attached later through addHeaderView, so
        // its children cannot come from the activity's bindings.
        mViewHead = LayoutInflater.from(context).inflate(R.layout.training_statistics_list_head, null);
        mLayoutStatistics = findViewIn(mViewHead, R.id.mLayoutStatistics);

        mViewProgress = (V4_RoundProgressView) findViewIn(mViewHead, R.id.mViewProgress);
        mLayoutDepartment2 = findViewIn(mViewHead, R.id.mLayoutDepartment);
        mTvDepartmentCount = (TextView) findViewIn(mViewHead, R.id.mTvDepartmentCount);
        mLayoutAttainment = findViewIn(mViewHead, R.id.mLayoutAttainment);
        mTvAttainmentCount = (TextView) findViewIn(mViewHead, R.id.mTvAttainmentCount);
        mLayoutUnAttainment = findViewIn(mViewHead, R.id.mLayoutUnAttainment);
        mTvUnAttainmentCount = (TextView) findViewIn(mViewHead, R.id.mTvUnAttainmentCount);
        mLayoutComplianceRate = findViewIn(mViewHead, R.id.mLayoutComplianceRate);
        mTvComplianceRate = (TextView) findViewIn(mViewHead, R.id.mTvComplianceRate);
        mTabLayout = (LinearLayout) findViewIn(mViewHead, R.id.mTabLayout);
        mHorizontalPickerView2 = (V4_HorizontalPickerView_First) findViewIn(mViewHead, R.id.mV4_HorizontalPickerView_First2);
        mTvSwitch = (TextView) findViewIn(mViewHead, R.id.mTvSwitch);

        mLayoutDepartment.setOnClickListener(this);
        mLayoutDepartment2.setOnClickListener(this);
        mLayoutAttainment.setOnClickListener(this);
        mLayoutUnAttainment.setOnClickListener(this);
        mLayoutComplianceRate.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);

        mListView.addHeaderView(mViewHead);
        mListView.setEmptyView(3);

        pAdapter = new TrainingPlanListAdapter(context, mListPlan);
        pAdapter.setShowDeptName(true);
        pAdapter.setObjId(internalId);
        pAdapter.setSeq(mSearchType);

        mListView.setAdapter(pAdapter);
        // Pull to refresh reloads the whole chain (summary, tab counts, then page 1), while load
        // more fetches only the next plan page.
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageNo = 1;
                loadMainData();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadPlanList();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the pinned tab bar once the tab row of the header has left the screen.
                // Past position 1 the header counts as gone. Otherwise the tab row's top offset is
                // added to the header's top: a header at -300 with the tab row at 250 gives -50,
                // which is above the list edge, so the bar is shown.
                if (firstVisibleItem > 1) {
                    mLayoutTopTab.setVisibility(View.VISIBLE);
                } else if (mTabLayout.getTop() + mViewHead.getTop() < 0) {
                    mLayoutTopTab.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTopTab.setVisibility(View.GONE);
                }
            }
        });

        //初始化筛选部门
        mAdapterItem = new DeptFilterAdapter(context, mListDeptAll);
        mListViewDepartment.setAdapter(mAdapterItem);
        mListViewDepartment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Prefetches the next department page when fewer than eight rows remain below the
                // visible ones: first 10, visible 5, total 22 gives 23 > 22, so a load starts.
                if (hasMore && (firstVisibleItem + visibleItemCount + 8 > totalItemCount)) {
                    deptPageNo++;
                    loadDepartment();
                }
                // The shadow is visible only while more rows lie below the visible ones.
                ViewUtils.setVisible(mViewShadow, firstVisibleItem + visibleItemCount < totalItemCount);
            }
        });

        // Loading starts with the departments; the summary and plan requests wait until a first
        // department has been chosen in the callback.
        showLoading();
        loadDepartment();
    }

    @Override
    public void initLayout() {
        this.inflateContent(R.layout.training_statistics_activity);
    }

    /**
     * 查询所有相关部门
     */
    private void loadDepartment() {
        ApiRequests.queryInternalPage(deptPageNo, deptPageSize, internalId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String json, int count, String message) {
                List<DeptInfoVo> deptInfoVos = JsonUtils.parseList(json, DeptInfoVo[].class);
                // An empty first page means there is nothing to show, so the page closes; an empty
                // later page only leaves hasMore false.
                if (deptPageNo == 1 && ViewUtils.isEmpty(deptInfoVos)) {
                    dismissLoading();
                    showToast(getString(R.string.scho_null_data));
                    finish();
                } else {
                    if (deptPageNo == 1) {
                        mListDeptAll.clear();

                        // Only the first page picks the default department and starts
                        // loadMainData; later pages just append to the dropdown.
                        selectDept = deptInfoVos.get(0);
                        deptId = selectDept.getId();
                        pAdapter.setDeptId(deptId);
                        mTvTitle.setText(selectDept.getDeptName());

                        loadMainData();
                    }

                    // A page of 20 sets hasMore; a page of 13 stops further requests.
                    hasMore = deptInfoVos.size() >= deptPageSize;
                    mListDeptAll.addAll(deptInfoVos);
                    mAdapterItem.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取部门统计数据
     */
    private void loadMainData() {
        // A failure here closes the page, unlike loadCompanyStat and loadPlanList, which only show
        // the message.
        ApiRequests.getDeptMember(internalId, deptId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onListResult(String json, int count, String message) {
                mStatisticsInfo = JsonUtils.parseObject(json, DeptStatisticsInfoVo.class);
                if (mStatisticsInfo == null) {
                    dismissLoading();
                    showToast(getString(R.string.scho_null_data));
                    finish();
                } else {
                    initStatisticsData();
                    // Tab counts are requested only after the summary has parsed, and the plan
                    // list only after the tabs are built.
                    loadCompanyStat();
                }
            }
        });
    }

    /**
     * 获取所有分部门的任务数
     */
    private void loadCompanyStat() {
        ApiRequests.queryInternalDept(internalId, deptId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String json, int count, String message) {
                AppsSubStatVo subStatVo = JsonUtils.parseObject(json, AppsSubStatVo.class);
                // May be null after parsing; initTableLayout then uses an empty AppsSubStatVo so
                // that the tabs still appear.
                initTableLayout(subStatVo);
                loadPlanList();
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void loadPlanList() {
        ApiRequests.queryDeptPageFiltered(
                pageNo, pageSize, internalId, deptId, filterIndex, mSearchType, 1, new PagedJsonCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // Undoes the increment from onLoadMore so that the next load more asks for
                        // the same page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        finishRefresh();
                        showToast(message);
                    }

                    @Override
                    public void onListResult(String json, int count, String message) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (pageNo == 1) {
                            mListPlan.clear();
                        }

                        List<InternalTrainingPlanVo> planVos = JsonUtils.parseList(json, InternalTrainingPlanVo[].class);
                        // Load more stays available only after a full page: 20 results keep it on,
                        // 13 turn it off.
                        mListView.setLoadMoreAble(planVos.size() >= pageSize);
                        mListPlan.addAll(planVos);
                        pAdapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                });
    }

    /**
     * 统计信息
     */
    private void initStatisticsData() {
        mViewProgress.setRoundMaxProgress(100);
        if (mStatisticsInfo.getAllDeptCount() > 0) {
            // Integer percentage, truncated: 7 passed out of 9 gives 700 / 9 = 77. The check above
            // avoids dividing by zero when there are no departments.
            mViewProgress.setRoundProgress(mStatisticsInfo.getPassDeptCount() * 100 / mStatisticsInfo.getAllDeptCount());
        } else {
            mViewProgress.setRoundProgress(0);
        }
        mTvDepartmentCount.setText(getString(R.string.training_statistics_activity_002, mStatisticsInfo.getAllDeptCount()));
        mTvAttainmentCount.setText(getString(R.string.training_statistics_activity_002, mStatisticsInfo.getPassDeptCount()));
        mTvUnAttainmentCount.setText(getString(R.string.training_statistics_activity_002, mStatisticsInfo.getUnfinishDeptCount()));
        mTvComplianceRate.setText(mStatisticsInfo.getPassRate());

        mLayoutStatistics.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化表格控件
     */
    private void initTableLayout(AppsSubStatVo subStatVo) {
        if (subStatVo == null) {
            subStatVo = new AppsSubStatVo();
        }
        // Four tabs: the first has no count and the other three carry the not rated, graded and
        // rejected counts; their positions are the values filterIndex can take.
        List<String> titleData = new ArrayList<String>();
        titleData.add(getString(R.string.training_statistics_activity_007));
        titleData.add(getString(R.string.training_statistics_activity_008, subStatVo.getNotRatedCount()));
        titleData.add(getString(R.string.training_statistics_activity_009, subStatVo.getGradedCount()));
        titleData.add(getString(R.string.training_statistics_activity_010, subStatVo.getRejectCount()));

        mHorizontalPickerView1.setTabs(titleData, null, new OptionPicker.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the tab that is already selected does nothing; otherwise the other
                // picker is moved to the same position before the list reloads from page 1.
                if (filterIndex == position) {
                    return;
                }
                mHorizontalPickerView2.selectItem(position, false);
                filterIndex = position;

                showLoading();
                pageNo = 1;
                loadPlanList();
            }
        });

        mHorizontalPickerView2.setTabs(titleData, null, new OptionPicker.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (filterIndex == position) {
                    return;
                }
                mHorizontalPickerView1.selectItem(position, false);
                filterIndex = position;

                showLoading();
                pageNo = 1;
                loadPlanList();
            }
        });

        // The tabs are rebuilt on every summary reload, so the current filterIndex is applied
        // again to both pickers to keep the previous choice.
        mHorizontalPickerView1.selectItem(filterIndex, false);
        mHorizontalPickerView2.selectItem(filterIndex, false);

        mTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 数据全部加载完成时，需要调用此方法
     */
    private void finishRefresh() {
        // Ends both the refresh and the load more states, because a callback cannot tell which one
        // started the request.
        dismissLoading();
        mListView.finishRefresh();
        mListView.finishLoadMore();
        mListView.fitEmptyViewToScreen();
    }

    /**
     * 设置分公司显示状态
     */
    private void setDeptVisibility(boolean visible) {
        if (visible) {
            // Animates only on a real change of state: a 200 ms fade of the overlay plus a slide
            // of the list, so repeated calls have no effect.
            if (mLayoutDepartment.getVisibility() == View.GONE) {
                AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(200);
                mLayoutDepartment.setVisibility(View.VISIBLE);
                mLayoutDepartment.startAnimation(anim);
                mListViewDepartment.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lib_anim_top_in));
                // Posted so that the shadow lays itself out again after the overlay has become
                // visible and been measured.
                mLayoutDepartment.post(new Runnable() {
                    public void run() {
                        mViewShadow.requestLayout();
                    }
                });
            }
        } else {
            if (mLayoutDepartment.getVisibility() == View.VISIBLE) {
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(200);
                mLayoutDepartment.startAnimation(anim);
                mListViewDepartment.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lib_anim_top_out));
                mLayoutDepartment.setVisibility(View.GONE);
            }
        }
    }

    private void showFilterDialog() {
        SortTypeDialog dialog = new SortTypeDialog(context, mSearchType, new SortTypeDialog.SortListener() {
            @Override
            public void onSortTypeSelected(int orderType) {
                // Choosing the current order again is ignored; any other choice updates the
                // adapter and the button label, then reloads page 1.
                if (mSearchType == orderType) {
                    return;
                }

                mSearchType = orderType;
                pAdapter.setSeq(mSearchType);
                // Orders 1 and 3 have their own labels; any other value, including the starting 2,
                // uses the default label.
                if (orderType == 1) {
                    mTvSwitch.setText(getString(R.string.training_statistics_activity_012));
                } else if (orderType == 3) {
                    mTvSwitch.setText(getString(R.string.training_statistics_activity_013));
                } else {
                    mTvSwitch.setText(getString(R.string.training_statistics_activity_011));
                }

                showLoading();
                pageNo = 1;
                loadPlanList();
            }
        });
        dialog.show();
    }

    /**
     * Starts this page for one training item; the id travels as the "internalId" extra that
     * initData reads.
     */
    public static void launch(Context from, long internalId) {
        Intent intent = new Intent(from, TrainingStatisticsActivity.class);
        intent.putExtra("internalId", internalId);
        from.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();

        // Falls back to 0 when the extra is absent.
        internalId = getIntent().getLongExtra("internalId", 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open department dropdown and leaves the page only when the dropdown
        // is already hidden.
        if (mLayoutDepartment.getVisibility() == View.VISIBLE) {
            setDeptVisibility(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title shows the department name and opens the department dropdown.
        if (v == mIvBack) {
            finish();
        } else if (v == mTvTitle) {
            setDeptVisibility(true);
        } else if (v == mLayoutDepartment) {
            setDeptVisibility(false);
        } else if (v == mLayoutDepartment2) {
            // The three counters open the same sub-department list, each with its own mode number
            // 1, 2 or 3; the compliance rate opens a different list.
            SubDepartmentListActivity.start(context, internalId, deptId, 1);
        } else if (v == mLayoutAttainment) {
            SubDepartmentListActivity.start(context, internalId, deptId, 2);
        } else if (v == mLayoutUnAttainment) {
            SubDepartmentListActivity.start(context, internalId, deptId, 3);
        } else if (v == mLayoutComplianceRate) {
            TrainingDeptFinishNumListActivity.start(context, internalId, deptId);
        } else if (v == mTvSwitch) {
            showFilterDialog();
        }
    }

    /**
     * Another page can post this event to force a reload of the summary, tabs and first plan page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatisticsRefreshEvent event) {
        pageNo = 1;
        loadMainData();
    }

    /**
     * Rows of the department dropdown; it reads and changes the activity's selection fields
     * directly.
     */
    public class DeptFilterAdapter extends ViewHolderListAdapter<DeptInfoVo> {

        public DeptFilterAdapter(Context context, List<DeptInfoVo> listItems) {
            super(context, listItems, R.layout.training_statistics_activity_filter_item);
        }

        @Override
        public void bindView(ViewHolder holder, DeptInfoVo item, final int position) {
            holder.setText2(R.id.mTvItem, item.getDeptName());
            // Marks the row whose id equals the selected department's id.
            holder.setSelected2(R.id.mIvItem, item.getId() == selectDept.getId());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDeptVisibility(false);
                    // Reads the department by the position captured at bind time from the same
                    // list the adapter shows.
                    selectDept = mListDeptAll.get(position);
                    deptId = selectDept.getId();

                    mTvTitle.setText(selectDept.getDeptName());
                    pAdapter.setDeptId(deptId);
                    // Redraws the rows so that the selection mark moves to the newly chosen
                    // department.
                    DeptFilterAdapter.this.notifyDataSetChanged();

                    pageNo = 1;
                    showLoading();
                    // Reloads the summary, tab counts and first plan page for the new department.
                    loadMainData();
                }
            });
        }
    }
}
