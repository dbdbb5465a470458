/*
 * Shows a department's sub-departments in three swipeable tabs, one per state. It first fetches
 * the department summary, whose counts label the tabs. initListeners sets up the title bar and
 * calls requestDeptInfo, and only a successful response leads to showTabs. Each page is a
 * DepartmentListFragment that receives all launch extras plus its own state of 1, 2 or 3. The
 * state field links the launch extra to the first selected tab and follows later tab changes.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.DeptVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.department.list.DepartmentListFragment;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.FragmentListPagerAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SubDepartmentListActivity extends SaasBaseActivity {

	@BindView(id = R.id.mHeader)
	public TitleBar2 header;
	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second tabSelector;
	@BindView(id = R.id.mViewPager)
	public ViewPager viewPager;

	public long internalId;
	public long deptId;
	/**
	 * 1-based: states 1, 2 and 3 map to tab indexes 0, 1 and 2.
	 */
	public int state = 1;
	public DeptVo dept;

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();

		header.initTitleWithRightIcon(getString(R.string.sub_department_list_activity_001), R.drawable.v4_pic_column_icon_search, new TitleBar2.HeaderBackListener() {

			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightIconClick() {
				super.onRightIconClick();
				// Opens the search in state mode: searchType 1 with state 1 and finishCount -1.
				DepartmentSearchActivity.start(context, internalId, deptId, 1, -1, 1);
			}
		});

		showLoading();
		requestDeptInfo();
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.sub_department_list_activity);
	}

	public final void requestDeptInfo () {
		ApiRequests.getDepartmentInfo(internalId, deptId, new PagedJsonCallback() {

			@Override
			public void onError(int errorCode, String message) {
				// On error showTabs is never called, so the pager stays without pages.
				dismissLoading();
				showToast(message);
			}

			@Override
			public void onListResult(String json, int totalCount, String totalCountStr) {
				dept = JsonUtils.parseObject(json, DeptVo.class);
				// A null parse result becomes an empty DeptVo so showTabs can read its counts
				// without a null check.
				if (dept == null) {
					dept = new DeptVo();
				}

				dismissLoading();
				showTabs();
			}
		});
	}

	public final void showTabs () {
		// The labels read dept's count getters, so this must run only after requestDeptInfo has
		// set dept.
		final String[] tabs = new String[]{
				getString(R.string.sub_department_list_activity_002, dept.getAllDeptCount()),
				getString(R.string.sub_department_list_activity_003, dept.getPassDeptCount()),
				getString(R.string.sub_department_list_activity_004, dept.getUnfinishDeptCount()),
		};

		// one page per state, states start at 1
		List<Fragment> fragments = new ArrayList<>();
		for (int i = 1; i <= 3; i++) {
			Fragment fragment = new DepartmentListFragment();
			Bundle bundle = new Bundle();
			// Each fragment gets its own Bundle, so the per-page state written next replaces the
			// launch state extra for that page only.
			bundle.putAll(getIntent().getExtras());
			bundle.putInt("state", i);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}

		int selectedIndex = state - 1;
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// A limit equal to the page count keeps all three fragments alive while swiping instead of
		// only the neighbours of the visible page.
		viewPager.setOffscreenPageLimit(fragments.size());
		tabSelector.setItems(tabs, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {

			@Override
			public void onTabSelected(int index) {
				// Converts the 0-based tab index back to the 1-based state.
				state = index + 1;
			}

			@Override
			public void onTabReselected(int index) {}
		});
		// E.g. a launch state of 3 gives selectedIndex 2, opening on the third tab.
		viewPager.setCurrentItem(selectedIndex);
	}

	@Override
	public void initData() {
		super.initData();
		internalId = getIntent().getLongExtra("internalId", 0);
		deptId = getIntent().getLongExtra("deptId", 0);
		// Defaults to 1, the first tab, when the extra is missing.
		state = getIntent().getIntExtra("state", 1);
	}

	public static void start (Context context, long internalId, long deptId, int state) {
		Intent intent = new Intent(context, SubDepartmentListActivity.class);
		intent.putExtra("internalId", internalId);
		intent.putExtra("deptId", deptId);
		intent.putExtra("state", state);
		context.startActivity(intent);
	}
}
