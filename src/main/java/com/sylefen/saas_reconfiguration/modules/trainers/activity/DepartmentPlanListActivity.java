/*
 * Shows one department's training plans as a paged, pull-to-refresh list, with the title and ids
 * taken from the intent that start builds. initData fills the fields, and initListeners sets up
 * the title bar, adapter and list callbacks, then fires the first request. Every load goes through
 * reloadPlans with the shared page counter. Page 1 replaces the rows and later pages append. A
 * PlanListRefreshEvent on the event bus reloads from page 1.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.InternalTrainingPlanVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.training.event.PlanListRefreshEvent;
import app.main.core.widget.TitleBar2;
import app.training.adapter.TrainingPlanListAdapter;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepartmentPlanListActivity extends SaasBaseActivity {

	@BindView(id = R.id.mHeader)
	public TitleBar2 header;
	@BindView(id = R.id.mListView)
	public RefreshListView listView;

	/**
	 * 1-based page counter shared by refresh, load-more, the event handler and the response
	 * callback, which reads it to choose between replacing and appending.
	 */
	public int page = 1;
	public int pageSize = 20;
	public List<InternalTrainingPlanVo> plans = new ArrayList<>();
	public TrainingPlanListAdapter adapter;

	public long internalId;
	public long deptId;
	public String deptName;

	@Override
	public void initListeners() {
		super.initListeners();

		registerEventBus();
		stopStatistics();

		// deptName, internalId and deptId are read here, so initData must already have filled
		// them.
		header.initTitle(deptName, new TitleBar2.HeaderBackListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onTitleClick() {
				super.onTitleClick();
				ViewUtils.scrollToTop(listView);
			}
		});

		// The adapter holds this same plans list, so the callback's clear and addAll followed by
		// notifyDataSetChanged are what change the rows.
		adapter = new TrainingPlanListAdapter(context, plans);
		adapter.setObjId(internalId);
		adapter.setDeptId(deptId);
		adapter.setSeq(2);

		listView.setEmptyView(3);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onLoadMore() {
				page++;
				reloadPlans();
			}

			@Override
			public void onRefresh() {
				page = 1;
				showLoading();
				reloadPlans();
			}
		});

		showLoading();
		reloadPlans();
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.department_plan_list_activity);
	}

	public final void reloadPlans () {
		ApiRequests.getDepartmentPlanList(page, pageSize, internalId, deptId, 0, 2, 2,
				new PagedJsonCallback() {

					@Override
					public void onError(int errorCode, String message) {
						// Undo a failed load-more increment so the next attempt asks for the same
						// page; page 1 is left alone, so the counter never drops below 1.
						if (page > 1) {
							page--;
						}
						stopRefresh();
						showToast(message);
					}

					@Override
					public void onListResult(String json, int totalCount, String totalCountStr) {
						// Page 1 replaces everything: after pages 1 and 2 (40 rows at pageSize
						// 20), a refresh returning 20 leaves 20.
						if (page == 1) {
							plans.clear();
						}
						List<InternalTrainingPlanVo> result = JsonUtils.parseList(json, InternalTrainingPlanVo[].class);
						// a full page means more items may follow
						listView.setLoadMoreAble(result.size() >= pageSize);
						plans.addAll(result);
						adapter.notifyDataSetChanged();
						stopRefresh();
					}
				});
	}

	/**
	 * Runs after both success and error, so the loading dialog and both list spinners always stop.
	 */
	public final void stopRefresh () {
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
	}

	@Override
	public void initData() {
		super.initData();

		internalId = getIntent().getLongExtra("internalId", 0);
		deptId = getIntent().getLongExtra("deptId", 0);
		deptName = getIntent().getStringExtra("deptName");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread (PlanListRefreshEvent evet) {
		page = 1;
		reloadPlans();
	}

	public static void start(Context context, long internalId, long deptId, String deptName) {
		Intent intent = new Intent(context, DepartmentPlanListActivity.class);
		intent.putExtra("internalId", internalId);
		intent.putExtra("deptId", deptId);
		intent.putExtra("deptName", deptName);
		context.startActivity(intent);
	}
}
