/*
 * Runs a keyword search over library resources and shows the paged results in a pull-to-refresh
 * list, with a header row giving the server's total count. The search header's submit and the
 * list's refresh and load-more listeners set page and then go through startSearch into loadData.
 * loadData issues one searchResources call per page, and its callback replaces or appends to
 * dataList. The intent's fromWhere picks both the adapter and the fromType sent, and userId
 * narrows the search. A request counter shared by loadData and its callbacks means only the newest
 * request's reply is applied.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;

import app.ui.base.SaasBaseActivity;
import app.ui.base.SimpleListAdapter;
import app.ui.base.toast.ToastUtils;
import app.lanromex.adapter.MyDataAdapter;
import app.lanromex.adapter.UserLibraryAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchDataActivity extends SaasBaseActivity {

	@BindView(id = R.id.mSearchHeader)
	private V4_SearchHeader searchHeader;
	@BindView(id = R.id.lv_data)
	private RefreshListView listView;

	private SimpleListAdapter<UserLibraryVo> adapter;
	private List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();

	private View resultLayout;
	private TextView resultSizeView;

	private int page = 1;
	private int pageSize = 20;
	/**
	 * Each loadData call increments this, and each callback compares its captured value with it:
	 * if "a" is sent as 1 and "ab" as 2, the late reply to 1 is dropped.
	 */
	private int requestSeq = 0;
	private int fromWhere; // 1 我的数据 2 学员数据
	private int fromType = -1;
	private int filterType = -1;
	private String keyword = "";
	private String userId = "";
	private String sortType = "new";
	private String extraFilter = "";

	@Override
	public void initLayout() {
		inflateContent(R.layout.act_search_data);
	}

	@Override
	public void initListeners() {
		super.initListeners();

		stopStatistics();

		searchHeader.setListener(new V4_SearchHeader.SearchListener() {
			@Override
			public void onBack() {
				finish();
			}

			@Override
			public void onSearch(String keyword) {
				// A new keyword restarts at the first page, so the callback replaces the old
				// results instead of appending to them.
				page = 1;
				SearchDataActivity.this.keyword = keyword;

				startSearch();
			}

			@Override
			public void onTextCleared() {}
		});

		View headerView = getLayoutInflater().inflate(R.layout.search_result_head, null);
		resultLayout = headerView.findViewById(R.id.mLayoutSearchResult);
		resultSizeView = (TextView) headerView.findViewById(R.id.mTvSearchResultSize);
		// The count header is added as non-selectable, so tapping it does nothing.
		listView.addHeaderView(headerView, null, false);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				startSearch();
			}

			@Override
			public void onLoadMore() {
				page++;
				startSearch();
			}
		});

		// Both gestures stay off until a search is made: startSearch turns refresh on, and the
		// callback turns load-more on only after a full page.
		listView.setRefreshAble(false);
		listView.setLoadMoreAble(false);

		// fromWhere must already hold the intent value here; at its default 0 this picks
		// UserLibraryAdapter, as any value other than 1 does.
		if (fromWhere != 1) {
			adapter = new UserLibraryAdapter(context, dataList);
		} else {
			adapter = new MyDataAdapter(context, dataList, this);
		}

		listView.setAdapter(adapter);

		listView.setEmptyView(7);

		searchHeader.postDelayed(new Runnable() {
			@Override
			public void run() {
				searchHeader.contentEdit.requestFocus();
				ViewUtils.showKeyboard(searchHeader.contentEdit);
			}
		}, 300L);
	}

	@Override
	public void initData() {
		super.initData();

		fromWhere = getIntent().getIntExtra("fromWhere", 0);
		// fromWhere 1 sends fromType -1 to the search, and any other value sends 1, the same value
		// StudentInfoActivity passes for one user's list.
		if (fromWhere == 1) {
			fromType = -1;
		} else {
			fromType = 1;
		}

		userId = getIntent().getStringExtra("userId");
	}

	/**
	 * Reloads page 1 for the current keyword without the keyboard hiding, loading dialog or
	 * refresh enabling that startSearch does; with no keyword yet it only shows the hint toast.
	 */
	public void resetAndLoad() {
		page = 1;
		loadData();
	}

	private void startSearch() {
		// The guard returns before any request, so an empty submit leaves the list and gestures as
		// they were.
		if (TextUtils.isEmpty(keyword)) {
			showToast(getString(R.string.scho_search_input_hint));
			return;
		}

		ViewUtils.hideKeyboard(searchHeader.contentEdit);
		ToastUtils.showLoading(context);
		listView.setRefreshAble(true);
		loadData();
	}

	@Override
	public void onPause() {
		super.onPause();

		ViewUtils.hideKeyboard(searchHeader.contentEdit);
	}

	private void loadData() {
		if (TextUtils.isEmpty(keyword)) {
			showToast(getString(R.string.scho_search_input_hint));
			return;
		}

		// Page is captured so the callback knows whether to replace or append, even if page
		// changes before the reply arrives.
		final int requestPage = page;
		final int seq = ++requestSeq;
		ApiRequests.searchResources(page, pageSize, fromType, filterType, keyword, userId, sortType, extraFilter,
			new PagedJsonCallback() {
				@Override
				public void onListResult(String result, int totleCount, String msg) {
					if (seq != requestSeq) return;
					resultLayout.setVisibility(View.VISIBLE);
					resultSizeView.setText("" + totleCount);

					List<UserLibraryVo> vos = JsonUtils.parseList(result, UserLibraryVo[].class);

					if (requestPage == 1) dataList.clear();
					// A full page means more may follow: with pageSize 20, 20 items turn load-more
					// on and 13 turn it off.
					if (vos.size() >= pageSize) listView.setLoadMoreAble(true);
					else listView.setLoadMoreAble(false);

					dataList.addAll(vos);
					adapter.notifyDataSetChanged();

					listView.fitEmptyViewToScreen();
					dismissLoading();
					listView.finishRefresh();
					listView.finishLoadMore();
				}

				@Override
				public void onError(int errorId, String msg) {
					if (seq != requestSeq) return;
					showToast(msg);

					// Takes back the increment of a failed load-more, so the next attempt asks for
					// the same page again.
					page--;
					dismissLoading();
					listView.finishRefresh();
					listView.finishLoadMore();
				}
			});
	}

}
