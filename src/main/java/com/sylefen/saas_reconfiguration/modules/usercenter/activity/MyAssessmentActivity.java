/*
 * Shows the user's assessments as a paged list with pull-to-refresh and load-more. initData
 * resolves the title, and initListeners then sets up the title bar, adapter and refresh callbacks
 * and starts the first load. loadAssessmentList fetches the page in mPageNo into mDatas, and
 * finishRefresh ends every loading indicator whether the request succeeds or fails. Tapping a row
 * opens the detail screen for that assessment's id.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.AssessVo;

import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.list.refresh.ViewHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class MyAssessmentActivity extends SaasBaseActivity {

	@BindView(id = R.id.mHeader)
	public TitleBar2 mTitleBar;
	@BindView(id = R.id.mListView)
	public RefreshListView mLvAssessment;

	public AssessmentAdapter mAdapter;
	public String mTitle;

	/**
	 * The 1-based page that the next request asks for; onRefresh resets it to 1 and onLoadMore
	 * advances it.
	 */
	public int mPageNo = 1;
	public int mPageSize = 20;
	public List<AssessVo> mDatas = new ArrayList<AssessVo>();

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyAssessmentActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();

		// mTitle is read here, so this depends on initData having already assigned it.
		mTitleBar.setTitle(mTitle, new TitleBar2.HeaderBackListener() {

			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onTitleDoubleClick() {
				super.onTitleDoubleClick();
				ViewUtils.scrollToTop(mLvAssessment);
			}
		});

		mAdapter = new AssessmentAdapter(context, mDatas);
		mLvAssessment.setEmptyView(3);
		mLvAssessment.setAdapter(mAdapter);
		mLvAssessment.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				showLoading();
				mPageNo = 1;
				loadAssessmentList();
			}

			@Override
			public void onLoadMore() {
				// The page number advances before the request; on error it is rolled back, so
				// the next load-more asks for the failed page again.
				mPageNo++;
				loadAssessmentList();
			}
		});

		// 加载测试列表
		showLoading();
		loadAssessmentList();
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.my_assessment_activity);
	}

	/**
	 * 加载列表数据
	 */
	public final void loadAssessmentList() {
		// The callback reads mPageNo when the response arrives, not when the request is sent, so
		// it sees the page this request was made for only if nothing changes the counter in
		// between.
		ApiRequests.fetchPagedList(mPageNo, mPageSize, new PagedJsonCallback() {

			@Override
			public void onError(int tag, String error) {
				// The guard keeps the page at least 1, so a failed first load or refresh stays on
				// page 1 instead of dropping to 0.
				if (mPageNo > 1)
					mPageNo--;
				finishRefresh();
				showToast(error);
			}

			@Override
			public void onListResult(String result, int totalPage, String param) {
				// Only page 1 replaces the old rows; later pages are appended to them.
				if (mPageNo == 1)
					mDatas.clear();
				List<AssessVo> list = JsonUtils.parseArray(result, AssessVo[].class);
				// Load-more stays enabled only after a full page: with mPageSize 20, a page of 20
				// items keeps it on, and a page of 13 turns it off.
				mLvAssessment.setLoadMoreAble(list.size() >= mPageSize);

				mDatas.addAll(list);
				mAdapter.notifyDataSetChanged();
				finishRefresh();
			}
		});
	}

	/**
	 * Used by both success and error so the loading dialog, the refresh header and the load-more
	 * footer are all ended together.
	 */
	public final void finishRefresh() {
		dismissLoading();
		mLvAssessment.finishRefresh();
		mLvAssessment.finishLoadMore();
		mLvAssessment.fitEmptyViewToScreen();
	}

	@Override
	public void initData() {
		super.initData();
		stopStatistics();

		// The title comes from a config value, with a string resource as the fallback.
		mTitle = ConfigManager.getValue("V4M166", getString(R.string.home_mine_fragment_021));
	}

	public class AssessmentAdapter extends ViewHolderListAdapter<AssessVo> {

		public AssessmentAdapter(Context context, List<AssessVo> list) {
			super(context, list, R.layout.assessment_list_item);
		}

		@Override
		public void bindView(ViewHolder h, final AssessVo bean, int index) {
			h.setText(R.id.mTvName, bean.getName());
			h.getView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each row's listener captures its own bean, so a tap opens the assessment
					// that was bound to that row.
					AssessmentInfoActivity.start(context, bean.getAssessId());
				}
			});
		}
	}
}
