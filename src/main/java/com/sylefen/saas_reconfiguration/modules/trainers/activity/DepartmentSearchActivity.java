/*
 * Searches departments by keyword within one plan and department, and shows the matches in a paged
 * list with a total count above it. Nothing loads at first and pull-to-refresh starts off. A
 * search action in the keyword field calls performSearch, which stores the trimmed keyword, resets
 * to page 1 and calls requestSearchResults. That method picks one of two requests by searchType.
 * Its callback replaces or appends rows, shows the total, and turns refresh back on through
 * finishRefreshing. Refresh and load-more reuse the stored keyword and the intent's filters.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.DeptInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.training.adapter.DeptPlanListAdapter;
import app.ui.base.SaasBaseActivity;
import app.util2.InputUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import ui.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class DepartmentSearchActivity extends SaasBaseActivity {

	@BindView(id = R.id.mViewStatusBarSpace)
	public View viewStatusBarSpace;
	@BindView(id = R.id.mIvBack)
	public ImageView ivBack;
	@BindView(id = R.id.mEdtKeyword)
	public EditText edtKeyword;
	@BindView(id = R.id.mLayoutSearchResult)
	public View layoutSearchResult;
	@BindView(id = R.id.mTvSearchResultSize)
	public TextView tvSearchResultSize;
	@BindView(id = R.id.mListView)
	public RefreshListView listView;

	public int page = 1;
	public int pageSize = 20;
	public List<DeptInfoVo> depts = new ArrayList<>();
	public DeptPlanListAdapter adapter;

	public long internalId;
	public long deptId;
	/**
	 * -1 marks a filter that was not supplied; FinishDepartmentListActivity and
	 * SubDepartmentListActivity pass -1 for whichever filter their search type does not use.
	 */
	public int state = -1;
	public int finishCount = -1;
	/**
	 * initData defaults this to 1 when the extra is absent, which selects the state-based request.
	 */
	public int searchType;
	/**
	 * Last accepted keyword; null until a non-empty search, and later pages and refreshes reuse it
	 * even if the field text has since changed.
	 */
	public String keyword;

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();

		StatusBarUtils.addStatusBarPadding(viewStatusBarSpace);
		ivBack.setOnClickListener(this);

		InputUtils.setOnSearchListener(edtKeyword, new InputUtils.OnSearchListener() {

			@Override
			public void onSearch() {
				performSearch();
			}
		});
		ViewUtils.bindClearButton(edtKeyword, findView(R.id.mIvClearInput));

		// internalId is passed at construction, so this relies on initData having run before
		// initListeners.
		adapter = new DeptPlanListAdapter(context, internalId, depts);
		adapter.setShowFinishState(true);

		listView.setEmptyView(7);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onLoadMore() {
				page++;
				requestSearchResults();
			}

			@Override
			public void onRefresh() {
				page = 1;
				showLoading();
				requestSearchResults();
			}
		});

		// Off until the first search completes, since there is no keyword yet to refresh with;
		// finishRefreshing turns it on.
		listView.setRefreshAble(false);
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.department_search_activity);
	}

	public final void performSearch () {
		// Whitespace-only input trims to empty and is rejected with a hint toast, leaving the
		// previous keyword and results as they were.
		String keyword = edtKeyword.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			showToast(getString(R.string.scho_search_input_hint));
			return;
		}

		this.keyword = keyword;
		ViewUtils.hideKeyboard(edtKeyword);

		if (adapter != null) {
			adapter.setKeyword(keyword);
		}

		// A new keyword always restarts at page 1, so the callback clears rows from the previous
		// search.
		page = 1;
		showLoading();
		requestSearchResults();
	}

	public final void finishRefreshing() {
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
		// Also runs after an error, so even a failed first search leaves pull-to-refresh enabled.
		listView.setRefreshAble(true);
	}

	public final void requestSearchResults () {
		PagedJsonCallback callback = new PagedJsonCallback() {

			@Override
			public void onError(int errorCode, String message) {
				// Roll back a failed load-more so a retry fetches the same page; page 1 stays put.
				if (page > 1) {
					page--;
				}
				finishRefreshing();
				showToast(message);
			}

			@Override
			public void onListResult(String json, int totalCount, String totalCountStr) {
				if (page == 1) {
					depts.clear();
				}
				List<DeptInfoVo> result = JsonUtils.parseList(json, DeptInfoVo[].class);
				// a full page means more items may follow
				listView.setLoadMoreAble(result.size() >= pageSize);

				// Shows the callback's totalCount rather than depts.size(), so a total of 45 can
				// appear while only 20 rows are loaded.
				tvSearchResultSize.setText(String.valueOf(totalCount));
				layoutSearchResult.setVisibility(View.VISIBLE);

				depts.addAll(result);
				adapter.notifyDataSetChanged();
				finishRefreshing();
			}
		};

		// search type 1 filters by state, any other by finish count
		if (searchType == 1) {
			ApiRequests.searchDepartmentsByState(page, pageSize, internalId, deptId, state, keyword, callback);
		} else {
			ApiRequests.getDepartmentsByFinishCount(page, pageSize, internalId, deptId, finishCount, keyword, callback);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == ivBack) {
			finish();
		}
	}

	@Override
	public void initData() {
		super.initData();
		internalId = getIntent().getLongExtra("internalId", 0);
		deptId = getIntent().getLongExtra("deptId", 0);
		state = getIntent().getIntExtra("state", -1);
		finishCount = getIntent().getIntExtra("finishCount", -1);
		searchType = getIntent().getIntExtra("searchType", 1);
	}

	public static void start(Context context, long internalId, long deptId, int state, int finishCount, int searchType) {
		Intent intent = new Intent(context, DepartmentSearchActivity.class);
		intent.putExtra("internalId", internalId);
		intent.putExtra("deptId", deptId);
		intent.putExtra("state", state);
		intent.putExtra("finishCount", finishCount);
		intent.putExtra("searchType", searchType);
		context.startActivity(intent);
	}
}
