/*
 * Lets the user pick a department and a ranking mode (1 or 2) and passes that choice to three
 * child ranking pages in a ViewPager. When shown, it loads the personal department list, then the
 * group list, then picks a default mode and department and builds or refreshes the pages. A
 * slide-down filter panel lists the departments of the tab being browsed. selectedTab tracks that
 * browsed tab while rankType holds the mode actually applied, and picking a department copies one
 * into the other. displayedDepts is the adapter's backing list and is refilled in place, never
 * replaced.
 */
package app.study.rank.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DeptHierarchyVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RankScoreFragment extends BaseFragment implements View.OnClickListener {

    // 个人对应的部门集合
    private List<DeptHierarchyVo> personalDepts;
    // 集团对应的部门集合
    private List<DeptHierarchyVo> groupDepts;
    // 显示的部门集合
    private List<DeptHierarchyVo> displayedDepts;
    // 列表适配器
    private DeptFilterAdapter adapter;

    // 当前排行类型：1：个人，2：集团
    private int rankType = 1;
    // （选择部门类型）如果是1：个人；如果是2：集团
    private int selectedTab = 1;
    // 所选的部门
    private String selectedDeptId;
    /**
     * viewpager相关
     */
    private List<BasicRankFragment> pagerFragments;

    /**
     * 查询群组直属部门
     */
    private void loadGroupDepts() {
        // Type 2 fetches the group list; this runs only from the personal request's success
        // callback, so updateFilterHeader sees both lists assigned.
        ApiRequests.getDeptHierarchyList(2, new PagedJsonCallback() {

            @Override
            public void onError(int requestType, String error) {
                // On failure the chain stops here: the spinner started in onShow is dismissed and
                // no header or pages are built.
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onListResult(String json, int count, String data) {
                groupDepts = JsonUtils.parseList(json, DeptHierarchyVo[].class);
                // 更新筛选栏
                updateFilterHeader();
            }
        });
    }

    /**
     * 查询用户有权限的部门列表
     */
    private void loadPersonalDepts() {
        // First request of the onShow chain; the group request is issued only after this one
        // succeeds, so the two run in sequence rather than in parallel.
        ApiRequests.getDeptHierarchyList(1, new PagedJsonCallback() {

            @Override
            public void onError(int requestType, String error) {
                // Dismissing here is required because showLoading was called in onShow and
                // setupTabs, which normally dismisses it, will not be reached.
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onListResult(String json, int count, String data) {
                personalDepts = JsonUtils.parseList(json, DeptHierarchyVo[].class);

                // 查询集团直属部门
                loadGroupDepts();
            }
        });
    }

    private void updateFilterHeader() {
        // Chooses the starting mode: group only when the personal list is empty and the group list
        // is not; otherwise personal. For example, personal with 0 items and group with 3 gives
        // mode 2 with the first group department preselected, while personal with 2 and group with
        // 3 gives mode 1.
        if (personalDepts.isEmpty() && groupDepts.isEmpty()) {
            // 如果都没有数据，隐藏筛选栏
            filterText.setVisibility(View.GONE);
        } else {
            if (personalDepts.isEmpty() && !groupDepts.isEmpty()) {
                // 如果只有群组数据，切换到群组
                filterText.setText(String.format("[%s]", getString(R.string.study_rank_score_fragment_002)));
                rankType = 2;
                selectedTab = 2;
                displayedDepts.addAll(groupDepts);
            } else {
                // 如果只有个人数据或者两种数据都有，显示个人数据
                filterText.setText(String.format("[%s]", getString(R.string.study_rank_score_fragment_001)));
                rankType = 1;
                selectedTab = 1;
                displayedDepts.addAll(personalDepts);
            }
            filterText.setVisibility(View.VISIBLE);
        }

        // Highlights the chosen mode's tab and refills displayedDepts from that mode's list before
        // its first entry is read below.
        setFilterTab(rankType, true);
        // With no departments, selectedDeptId keeps its previous value (null on the first load)
        // and the pages are still set up with it.
        if (!displayedDepts.isEmpty()) {
            selectedDeptId = displayedDepts.get(0).getDeptId();
            filterText.append(displayedDepts.get(0).getDeptName());
        }

        setupTabs();
    }

    /**
     * 显示个人全 部门或者集团部门
     *
     * @param type
     *            1：个人，2：集团
     */
    private void setFilterTab(int type, boolean refresh) {
        if (type == 2) {
            personalFilterText.setSelected(false);
            personalIndicator.setVisibility(View.GONE);
            groupFilterText.setSelected(true);
            groupIndicator.setVisibility(View.VISIBLE);
        } else {
            personalFilterText.setSelected(true);
            personalIndicator.setVisibility(View.VISIBLE);
            groupFilterText.setSelected(false);
            groupIndicator.setVisibility(View.GONE);
        }

        // Without refresh only the tab highlight changes; initView relies on this because the
        // department lists are not loaded yet.
        if (!refresh) {
            return;
        }

        // Cleared and refilled in place because the adapter holds this same list instance. A null
        // source list, not yet loaded, leaves the panel empty and shows the empty-view tip.
        displayedDepts.clear();
        List<DeptHierarchyVo> depts = type == 2 ? groupDepts : personalDepts;
        if (depts != null) {
            displayedDepts.addAll(depts);
        }
        adapter.notifyDataSetChanged();
        filterListView.fitEmptyViewToScreen();
    }

    /**
     * 显示筛选器
     *
     * @param show
     */
    private void toggleFilterPanel(boolean show) {
        if (show) {
            filterText.setSelected(true);
            filterLayout.setVisibility(View.VISIBLE);
            // 筛选器滑下时，把tab设置为不可见
            tabSelector.setVisibility(View.INVISIBLE);
        } else {
            filterText.setSelected(false);
            filterLayout.setVisibility(View.GONE);
            tabSelector.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position has already been adjusted for list headers by the caller. It indexes the source
     * list of selectedTab, which matches displayedDepts because setFilterTab copied that list when
     * the tab was chosen.
     */
    private void selectDept(int position) {
        String deptId;
        String deptName;
        if (selectedTab == 2) {
            deptId = groupDepts.get(position).getDeptId();
            deptName = groupDepts.get(position).getDeptName();
        } else {
            deptId = personalDepts.get(position).getDeptId();
            deptName = personalDepts.get(position).getDeptName();
        }
        // Tapping the current department again leaves the panel open and skips reloading the
        // pages.
        if (ViewUtils.isSame(deptId, selectedDeptId)) {
            // 如果选择的是同个部门，不刷新列表
            return;
        }
		// Choosing a department is what commits the browsed tab as the applied mode; switching
		// tabs alone does not.
		rankType = selectedTab;
		filterText.setText(String.format("[%s]", getString(rankType == 2 ? R.string.study_rank_score_fragment_002 : R.string.study_rank_score_fragment_001)));
		filterText.append(deptName);
		selectedDeptId = deptId;

		toggleFilterPanel(false);
		// Redraws the check marks, which compare each row against the new selectedDeptId.
		adapter.notifyDataSetChanged();

		setupTabs();
    }

    @BindView(id = R.id.mTabSelector)
    private V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    private ViewPager viewPager;
    @BindView(id = R.id.mTvFilter)
    private TextView filterText;
    @BindView(id = R.id.mLayoutFilter)
    private View filterLayout;
    @BindView(id = R.id.mViewFilterClose)
    private View filterCloseView;
    @BindView(id = R.id.mLayoutFilterPersonal)
    private View personalFilterLayout;
    @BindView(id = R.id.mTvFilterPersonal)
    private ColorTextView personalFilterText;
    @BindView(id = R.id.mViewFilterPersonalIndicator)
    private ColorView personalIndicator;
    @BindView(id = R.id.mLayoutFilterGroup)
    private View groupFilterLayout;
    @BindView(id = R.id.mTvFilterGroup)
    private ColorTextView groupFilterText;
    @BindView(id = R.id.mViewFilterGroupIndicator)
    private ColorView groupIndicator;
    @BindView(id = R.id.mListViewFilter)
    private RefreshListView filterListView;
    @BindView(id = R.id.mViewFilterShadow)
    private View filterShadow;

    @Override
    public int getLayoutId() {
        return R.layout.study_rank_score_fragment;
    }

    @Override
    public void initView() {
        tabSelector.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));

        filterText.setOnClickListener(this);
        filterCloseView.setOnClickListener(this);
        personalFilterLayout.setOnClickListener(this);
        groupFilterLayout.setOnClickListener(this);

        displayedDepts = new ArrayList<DeptHierarchyVo>();
        adapter = new DeptFilterAdapter(context, displayedDepts);
        filterListView.setAdapter(adapter);
        filterListView.setRefreshAble(false);
        filterListView.setLoadMoreAble(false);
        filterListView.setEmptyView(6);
        filterListView.setEmptyViewTips(getString(R.string.study_rank_score_fragment_004));
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDept(position - filterListView.getHeaderViewsCount());
            }
        });
        filterListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 未滚动到底部时显示阴影
                ViewUtils.setVisible(filterShadow, firstVisibleItem + visibleItemCount < totalItemCount);
            }
        });

        // The panel starts on tab 1 with nothing loaded, so only the highlight is set here.
        rankType = 1;
        selectedTab = 1;

        setFilterTab(1, false);
    }

    @Override
    public void onShow() {
        showLoading();
        loadPersonalDepts();
    }

    @Override
    public void onClick(View v) {
        if (v == filterText) {
            // The panel opens only after at least one department request has returned; each tap
            // toggles it.
            if (personalDepts != null || groupDepts != null) {
                toggleFilterPanel(filterLayout.getVisibility() != View.VISIBLE);
            }
        } else if (v == filterCloseView) {
            toggleFilterPanel(false);
            // Closing without choosing discards the tab browsing: selectedTab reverts to the
            // applied rankType and the list is refilled for it.
            setFilterTab(selectedTab = rankType, true);
        } else if (v == personalFilterLayout) {
            selectedTab = 1;
            setFilterTab(1, true);
        } else if (v == groupFilterLayout) {
            selectedTab = 2;
            setFilterTab(2, true);
        }
    }

    private class DeptFilterAdapter extends ViewHolderListAdapter<DeptHierarchyVo> {

        public DeptFilterAdapter(Context context, List<DeptHierarchyVo> data) {
            super(context, data, R.layout.study_rank_score_fragment_filter_item);
        }

        @Override
        public void bindView(ViewHolder holder, DeptHierarchyVo item, int position) {
            holder.setText2(R.id.mTvItem, item.getDeptName());
            // The check indicator uses the selected state, true only for the row whose id equals
            // selectedDeptId.
            View checkedIndicatorImg = holder.findView(R.id.mIvChecked);
            checkedIndicatorImg.setSelected(ViewUtils.isSame(selectedDeptId, item.getDeptId()));
        }

    }

    /**
     * 查询排行榜顶部tab内容
     */
    private void setupTabs() {
        // After the first build, later calls for a new department or mode reuse the three pages.
        // They push the new values into each page and reload its ranking instead of recreating the
        // adapter.
        if (pagerFragments != null) {
            // 如果页面已经创建好了，直接刷新内容
            for (int i = 0; i < pagerFragments.size(); i++) {
                pagerFragments.get(i).setDeptAndMode(selectedDeptId, rankType);
                pagerFragments.get(i).loadMyRanking();
            }
            dismissLoading();
            return;
        }

        pagerFragments = new ArrayList<BasicRankFragment>();

        // 获取星期几
        DateTime dateTime = new DateTime();
        // Joda numbers Monday as 1, so isWeekDay is true on Mondays; isMonthDay and isYearDay are
        // true on the first day of the month and of the year.
        boolean isYearDay = dateTime.getDayOfYear() == 1;
        boolean isMonthDay = dateTime.getDayOfMonth() == 1;
        boolean isWeekDay = dateTime.getDayOfWeek() == 1;

        // 初始化fragment
        BasicRankFragment weekFragment = new BasicRankFragment();
        weekFragment.setRankScope("005");
        weekFragment.setDeptAndMode(selectedDeptId, rankType);

        BasicRankFragment monthFragment = new BasicRankFragment();
        monthFragment.setRankScope("006");
        monthFragment.setDeptAndMode(selectedDeptId, rankType);

        BasicRankFragment yearFragment = new BasicRankFragment();
        yearFragment.setRankScope("007");
        yearFragment.setDeptAndMode(selectedDeptId, rankType);

        pagerFragments.add(weekFragment);
        pagerFragments.add(monthFragment);
        pagerFragments.add(yearFragment);

        FragmentListPagerAdapter viewPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pagerFragments);

        viewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of 3 keeps every page retained instead of destroyed when it
        // scrolls out of view.
        viewPager.setOffscreenPageLimit(3);// 设置预加载页数
        String t1 = "";
        String t2 = "";
        String t3 = "";
        // Each tab title has two variants, chosen by whether today is the first day of that tab's
        // period.
        if (isWeekDay) {
            t1 = getString(R.string.rank_activity_007);
        } else {
            t1 = getString(R.string.rank_activity_008);
        }

        if (isMonthDay) {
            t2 = getString(R.string.rank_activity_005);
        } else {
            t2 = getString(R.string.rank_activity_006);
        }

        if (isYearDay) {
            t3 = getString(R.string.rank_activity_011);
        } else {
            t3 = getString(R.string.rank_activity_010);
        }

        // Binds the titles to the pager in page order, matching the order the pages were added.
        tabSelector.setItems(new String[] {t1, t2, t3}, viewPager, null);
        dismissLoading();
    }

}
