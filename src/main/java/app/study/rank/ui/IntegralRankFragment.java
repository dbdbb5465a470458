/*
 * Hosts the ranking pages behind a department filter. `loadData` fetches the department list,
 * picks a default department from the configured `rankMode`, and `refreshPages` builds four
 * `RankFragment` pages (week, month, year, total) in a `ViewPager` with matching tab labels.
 * Picking a department in the filter list goes through `changeSelection` into `refreshPages`. Once
 * built, the pages are not recreated; they are only given the new department id through
 * `setScopeType`. The filter overlay is shown or hidden by `setFilterVisible` and `toggleFilter`.
 */
package app.study.rank.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DeptHierarchyVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.config.ConfigManager;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * <p>
 * Title: 学习排名
 * </p>
 * <p>
 * Description: 学习排名
 * </p>
 */
public class IntegralRankFragment extends BaseFragment {
    /**
     * A config string: "1" selects the first department, "2" the second if there is one, and any
     * other value the last.
     */
    public String rankMode;
    /**
     * Index into `depts` for the chosen department; `DeptAdapter` reads it to mark the selected
     * row.
     */
    public int selectedIndex;
    public List<DeptHierarchyVo> depts;
    /**
     * Null until the first successful `refreshPages`, then reused for every later department
     * change.
     */
    public List<RankFragment> fragments;

    @BindView(id = R.id.mLayoutFilter)
    public View filterLayout;
    @BindView(id = R.id.mListView)
    public ListView deptListView;
    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_Second deptTabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mViewFilterShadow)
    public View filterShadow;

    public DeptAdapter deptAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.study_rank_integral_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Without arguments, or without the flag, the entry is treated as not coming from the
        // shortcut.
        boolean isFrom = bundle != null ? bundle.getBoolean("isFromShortcut",false) : false;

        // 根据入口读取不同的排名模式配置
        rankMode = !isFrom ? ConfigManager.getString("V4M156","") :
                ConfigManager.getString("V4M155","");
        depts = new ArrayList<>();
        deptAdapter = new DeptAdapter(context,depts);
        deptListView.setAdapter(deptAdapter);
        deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeSelection(position);
            }
        });

        deptListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True while rows remain below the visible window. For example, first 0, visible
                // 5, total 8 gives 5 < 8, so the shadow shows; it hides once the last row is in
                // view.
                boolean isToBottom = firstVisibleItem + visibleItemCount < totalItemCount;
                ViewUtils.setVisible(filterShadow, isToBottom);
            }
        });

        // A tap on the overlay that no list row consumes closes the filter.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilterVisible(false);
            }
        });
    }

    @Override
    public void loadData() {
        // The loading dialog is dismissed by `refreshPages` or by the error callback.
        showLoading();
        loadDepts();
    }

    /**
     * 加载部门列表
     */
    public final void loadDepts() {
        ApiRequests.fetchDefaultConfig(new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int what, String message) {
                // Skips the update when the fragment is no longer attached, since the code below
                // uses views and string resources.
                if (!isAdded()) {
                    return;
                }
                depts.clear();
                List<DeptHierarchyVo> deptVos = JsonUtils.parseList(result, DeptHierarchyVo[].class);
                depts.addAll(deptVos);
                // For an empty list `selectedIndex` keeps its previous value; `refreshPages` then
                // returns early without reading it.
                if (!depts.isEmpty()) {
                    // For example, mode "2" with three departments gives index 1; mode "2" with a
                    // single department falls through to the last, index 0; an empty mode also
                    // picks the last.
                    if (ViewUtils.isEqual("1", rankMode)) {
                        selectedIndex = 0;
                    } else if (ViewUtils.isEqual("2", rankMode) && depts.size() > 1) {
                        selectedIndex = 1;
                    } else {
                        selectedIndex = depts.size() - 1;
                    }
                }
                deptAdapter.notifyDataSetChanged();
                refreshPages();
            }

            @Override
            public void onError(int i, String s) {
                dismissLoading();
                showToast(s);
            }
        });
    }

    /**
     * 显示隐藏过滤
     */
    public final void setFilterVisible(boolean isVisible) {
        if (isVisible) {
            filterLayout.setVisibility(View.VISIBLE);
            // 重置阴影, 高度
            filterLayout.post(new Runnable() {
                @Override
                public void run() {
                    filterShadow.requestLayout();
                }
            });
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    public void toggleFilter(){
        setFilterVisible(filterLayout.getVisibility() != View.VISIBLE);
    }
    /**
     * 刷新页面
     */
    public void refreshPages() {
        if (depts.isEmpty()) {
            // 没有部门数据, 无法刷新页面
            dismissLoading();
            return;
        }
        // Valid because `selectedIndex` comes from the default rules above or from a row position
        // in the same list.
        String deptId = depts.get(selectedIndex).getDeptId();
        // After the first build only the department changes. Scope ids and tab labels keep the
        // values computed on the day the pages were created.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); ++i) {
                fragments.get(i).setScopeType(deptId);
            }
            dismissLoading();
            return;
        }
        fragments = new ArrayList<>();
        DateTime nowTime = new DateTime();
        boolean isFirstDayOfYear = nowTime.getDayOfYear() == 1;
        boolean isFirstDayOfMonth = nowTime.getDayOfMonth() == 1;
        // Joda-Time: 1 = Monday
        boolean isFirstDayOfWeek = nowTime.getDayOfWeek() == 1;
        RankFragment week = new RankFragment();
        // Each period page chooses between two scope ids depending on whether today is the first
        // day of that period; the total page always uses one fixed id.
        week.setScopeId(isFirstDayOfWeek ? "001" : "004");
        week.setScopeType(deptId);
        RankFragment month = new RankFragment();
        month.setScopeId(isFirstDayOfMonth ? "002" : "005");
        month.setScopeType(deptId);
        RankFragment year = new RankFragment();
        year.setScopeId(isFirstDayOfYear ? "006" : "007");
        year.setScopeType(deptId);
        RankFragment integral = new RankFragment();
        integral.setScopeId("003");
        integral.setScopeType(deptId);

        fragments.add(week);
        fragments.add(month);
        fragments.add(year);
        fragments.add(integral);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 covers every page, so none of the four fragments is destroyed while
        // off-screen.
        viewPager.setOffscreenPageLimit(4);

        // The labels are index-aligned with `fragments`. The last one is fixed, and the first
        // three are filled below by the same day checks that chose the scope ids.
        String[] items = new String[]{"", "", "", getString(R.string.rank_activity_004)};
        items[0] = getString(isFirstDayOfWeek ? R.string.rank_activity_007 : R.string.rank_activity_008);
        items[1] = getString(isFirstDayOfMonth ? R.string.rank_activity_005 : R.string.rank_activity_006);
        items[2] = getString(isFirstDayOfYear ? R.string.rank_activity_013 : R.string.rank_activity_012);
        deptTabSelector.setItems(items, viewPager, null);
        dismissLoading();
    }

    /**
     * 更改选中状态
     * <p/>
     * 如果选中状态未改变 直接返回
     */
    public final void changeSelection(int index) {
        // Re-selecting the current department returns early, which also leaves the filter overlay
        // open.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        deptAdapter.notifyDataSetChanged();
        setFilterVisible(false);
        refreshPages();
    }

    /**
     * 部门适配器
     */
    public class DeptAdapter extends ViewHolderListAdapter<DeptHierarchyVo> {

        public DeptAdapter(Context context, List<DeptHierarchyVo> dataList) {
            super(context, dataList, R.layout.study_rank_activity_filter_item);
        }

        @Override
        public void bindView(ViewHolder holder, DeptHierarchyVo item, int position) {
            holder.setText2(R.id.mTvItem, item.getDeptName());
            // The indicator follows `selectedIndex`, which is why `changeSelection` and
            // `loadDepts` call `notifyDataSetChanged` after changing it.
            holder.setSelected2(R.id.mIvItem, position == selectedIndex);
        }
    }
}
