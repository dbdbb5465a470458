/*
 * Lists one plan's departments filtered by a finish count, as a paged pull-to-refresh list under a
 * title bar with a search icon. initData reads the ids, filter and title from the intent that
 * start builds. initListeners sets up the header and list and fires the first requestDepts. Each
 * load sends the shared page counter with an empty keyword. The search icon opens
 * DepartmentSearchActivity with the same ids and finishCount, searchType 2 and state -1.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.DeptInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.training.adapter.DeptPlanListAdapter;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FinishDepartmentListActivity extends SaasBaseActivity {

	@BindView(id = R.id.mHeader)
	public TitleBar2 header;
	@BindView(id = R.id.mListView)
	public RefreshListView listView;

	public int page = 1;
	public int pageSize = 20;
	public List<DeptInfoVo> depts = new ArrayList<>();
	public DeptPlanListAdapter adapter;

	public long internalId;
	public long deptId;
	/**
	 * Defaults to -1 when the extra is missing, and is forwarded unchanged both to the request and
	 * to the search screen.
	 */
	public int finishCount;
	public String title;

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();

		header.initTitleWithRightIcon(title, R.drawable.v4_pic_column_icon_search, new TitleBar2.HeaderBackListener() {

			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightIconClick() {
				super.onRightIconClick();
				DepartmentSearchActivity.start(context, internalId, deptId, -1, finishCount, 2);
			}

			@Override
			public void onTitleClick() {
				super.onTitleClick();
				ViewUtils.scrollToTop(listView);
			}
		});

		// The adapter shares the depts list, so the callback's edits plus notifyDataSetChanged are
		// what update the rows.
		adapter = new DeptPlanListAdapter(context, internalId, depts);

		listView.setEmptyView(3);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onLoadMore() {
				page++;
				requestDepts();
			}

			@Override
			public void onRefresh() {
				page = 1;
				showLoading();
				requestDepts();
			}
		});

		showLoading();
		requestDepts();
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.training_department_list_activity);
	}

	public final void requestDepts () {
		ApiRequests.getDepartmentsByFinishCount(page, pageSize, internalId, deptId, finishCount, "",
				new PagedJsonCallback() {

					@Override
					public void onError(int errorCode, String message) {
						// A failed load-more steps page back so the next attempt asks for the same
						// page; page 1 is never lowered.
						if (page > 1) {
							page--;
						}
						finishRefreshing();
						showToast(message);
					}

					@Override
					public void onListResult(String json, int totalCount, String totalCountStr) {
						// Page 1 replaces rows: with pageSize 20, pages 1 and 2 give 40 rows, and
						// a refresh returning 12 leaves 12 and turns load-more off.
						if (page == 1) {
							depts.clear();
						}
						List<DeptInfoVo> result = JsonUtils.parseList(json, DeptInfoVo[].class);
						// a full page means more items may follow
						listView.setLoadMoreAble(result.size() >= pageSize);
						depts.addAll(result);
						adapter.notifyDataSetChanged();
						finishRefreshing();
					}
				});
	}

	/**
	 * Called on both outcomes so the loading dialog and both list spinners always stop.
	 */
	public final void finishRefreshing() {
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
		finishCount = getIntent().getIntExtra("finishCount", -1);
		title = getIntent().getStringExtra("title");
	}

	public static void start(Context context, long internalId, long deptId, int finishCount, String title) {
		Intent intent = new Intent(context, FinishDepartmentListActivity.class);
		intent.putExtra("internalId", internalId);
		intent.putExtra("deptId", deptId);
		intent.putExtra("finishCount", finishCount);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
}
