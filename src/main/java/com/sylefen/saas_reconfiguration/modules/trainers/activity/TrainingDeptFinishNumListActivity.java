/*
 * Shows a paged list of completion counts for one internal training within one department, both
 * identified by ids passed in the launching Intent. initData reads the ids back. initListeners
 * wires the title bar, the adapter and the refresh listener, then starts the first load. loadPage
 * asks for page pageNum: page 1 replaces items and later pages append to it. stopRefreshing clears
 * every loading indicator after both success and failure. Tapping a row opens
 * FinishDepartmentListActivity with the same ids plus that row's success count and name.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.InternalTrainingCountVo;

import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门完成数量页
 */
public class TrainingDeptFinishNumListActivity extends SaasBaseActivity {
	@BindView(id = R.id.mHeader)
	public TitleBar2 header;
	@BindView(id = R.id.mListView)
	public RefreshListView listView;

	public DeptFinishNumAdapter adapter;

	/**
	 * pageNum is 1-based. onRefresh resets it to 1, onLoadMore increments it before the request,
	 * and onError undoes the increment so the same page is asked for again on the next load-more.
	 */
	public int pageNum = 1, pageSize = 20;
	public long internalId, deptId;
	public List<InternalTrainingCountVo> items;

	{
		// The adapter receives this same list, so it is only cleared and appended in place;
		// assigning a new list would leave the adapter showing the old one.
		items = new ArrayList<>();
	}

	/**
	 * The two ids travel as long extras; initData reads them back with 0 as the default when an
	 * extra is absent.
	 */
	public static void start(Context c, long internalId, long deptId) {
		Intent i = new Intent(c, TrainingDeptFinishNumListActivity.class);
		i.putExtra("internalId", internalId);
		i.putExtra("deptId", deptId);
		c.startActivity(i);
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.training_dept_finish_num_list_activity);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();

		header.setup(getString(R.string.training_dept_finish_num_list_activity_001), new TitleBar2.HeaderBackListener() {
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

		adapter = new DeptFinishNumAdapter(context, items);
		listView.setEmptyView(3);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				showLoading();
				loadPage();
			}

			@Override
			public void onLoadMore() {
				pageNum++;
				loadPage();
			}
		});

		// 开始加载
		showLoading();
		loadPage();
	}

	/**
	 * 加载部门完成数据
	 */
	public final void loadPage() {
		ApiRequests.fetchDeptPage(pageNum, pageSize, internalId, deptId, new PagedJsonCallback() {
			@Override
			public void onError(int status, String message) {
				// A failed first page keeps pageNum at 1 instead of dropping it to 0.
				if (pageNum > 1) {
					pageNum--;
				}
				stopRefreshing();
				showToast(message);
			}

			@Override
			public void onListResult(String result, int status, String message) {
				// Page 1 comes from a refresh or the initial load, so its rows replace the old
				// ones rather than being added after them.
				if (pageNum == 1) {
					items.clear();
				}

				List<InternalTrainingCountVo> tempList = JsonUtils.parseArray(result, InternalTrainingCountVo[].class);
				// A full page means more rows may follow: 20 rows keep load-more on, while 7 rows
				// turn it off. When the total is an exact multiple of 20, one extra empty page is
				// fetched before load-more turns off.
				listView.setLoadMoreAble(tempList.size() >= pageSize);
				items.addAll(tempList);
				adapter.notifyDataSetChanged();
				stopRefreshing();
			}
		});
	}

	/**
	 * 结束加载状态
	 */
	public final void stopRefreshing() {
		// Both the refresh and the load-more indicators are finished, since callers do not track
		// which of the two started the request.
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
	}

	@Override
	public void initData() {
		super.initData();
		internalId = getIntent().getLongExtra("internalId", 0L);
		deptId = getIntent().getLongExtra("deptId", 0L);
	}

	/**
	 * 部门完成数量适配器
	 */
	public class DeptFinishNumAdapter extends ViewHolderListAdapter<InternalTrainingCountVo> {
		public DeptFinishNumAdapter(Context context, List<InternalTrainingCountVo> list) {
			super(context, list, R.layout.training_detp_finish_num_list_item);
		}

		@Override
		public void bindView(ViewHolder holder, final InternalTrainingCountVo item, int position) {
			TextView mTvFinishNum = (TextView) holder.findView(R.id.mTvFinishNum);
			TextView mTvDeptNum = (TextView) holder.findView(R.id.mTvDeptNum);
			TextView mTvPercentage = (TextView) holder.findView(R.id.mTvPercentage);
			View mViewLine = holder.findView(R.id.mViewLine);

			mTvFinishNum.setText(item.getName());
			mTvDeptNum.setText(getString(R.string.training_dept_finish_num_list_activity_002, item.getDeptCount()));
			mTvPercentage.setText(item.getSuccessRate());

			// Hides the divider under the last row: with 3 rows, positions 0 and 1 show it, and
			// position 2 hides it because 2 + 1 < 3 is false.
			ViewUtils.setVisibleOrGone(mViewLine, position + 1 < getCount());

			holder.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The ids come from the activity, not the row; only the success count and the
					// name are taken from the tapped item.
					FinishDepartmentListActivity.start(context, internalId, deptId, item.getSuccessTrainingCount(),
							item.getName());
				}
			});
		}
	}
}
