/*
 * Lists the groups of one PK season as a paged, pull-to-refresh list. timeState, read from the
 * arguments, is sent with each request, sets the adapter's display mode, and when it equals 1 adds
 * a tip row as a list header. The request callback clears seasonList on page 1, appends the parsed
 * groups and refreshes the shared adapter. Load more stays on only while pages come back full. A
 * shadow view appears once the first visible position reaches the header count.
 */
package ui.supervise.situation;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsPKSeasonVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import supervise.situation.adapter.PKSeasonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 督导[PK活动]--子Fragment(即某赛季的组列表)
 *	
 */
public class SupervisePkFragment extends BaseFragment {
	// ================================================== 数据定义区 ==================================================
	
	@BindView(id = R.id.mViewShadow)
	private View shadowView;
	@BindView(id = R.id.mListView)
	private RefreshListView listView;
	
	/**
	 * Shown only after the first visible position reaches getHeaderViewsCount.
	 */
	private PKSeasonAdapter adapter;
	/**
	 * 1-based page number: reset to 1 by refresh, raised before load more, and lowered again when
	 * load more fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Shared with PKSeasonAdapter, so it is changed in place and never reassigned.
	 */
	private List<InspectorsPKSeasonVo> seasonList = new ArrayList<InspectorsPKSeasonVo>();
	
	private long instanceId;
	/**
	 * Season state from the arguments, 0 when absent: it picks the header tip and the adapter's
	 * display mode, and is a request parameter.
	 */
	private int timeState;
	
	// ================================================== 逻辑控制区 ==================================================
	
	@Override
	public int getLayoutId() {
		return R.layout.supervise_pk_fragment;
	}
	
	@Override
	public void initView() {
		if (getArguments() != null) {
			instanceId = getArguments().getLong("instanceId");
			timeState = getArguments().getInt("timeState");
		}
		
		// 赛季状态为1时增加头部提示
		if (timeState == 1) {
			TextView tv = new TextView(context);
			tv.setText(getString(R.string.supervise_pk_activity_010));
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.v4_text_666666));
			tv.setTextSize(12);
			tv.setBackgroundColor(Color.parseColor("#FEF4DC"));
			// The tip row is the full list width and 35dp tall, converted to pixels for this
			// device.
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 35.0F)));
			listView.addHeaderView(tv);
		}
		
		adapter = new PKSeasonAdapter(context, seasonList);
		// The display mode comes from the same timeState that decides the header, so the rows and
		// the tip agree.
		adapter.setDisplayMode(timeState);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				showLoading();
				pageIndex = 1;
				requestSeasonList();
			}
			
			@Override
			public void onLoadMore() {
				pageIndex++;
				requestSeasonList();
			}
		});
		
		listView.addOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with a header count of 1, position 0 (the header) hides the shadow and
				// position 1 shows it; with no extra header, position 0 already shows it.
				ViewUtils.setVisible(shadowView, firstVisibleItem >= listView.getHeaderViewsCount());
			}
		});
	}
	
	@Override
	public void loadData() {
		showLoading();
		requestSeasonList();
	}
	
	/**
	 * 请求赛季组列表
	 */
	private void requestSeasonList() {
		ApiRequests.listTimeRecords(pageIndex, pageSize, instanceId, timeState, new PagedJsonCallback() {
			@Override
			public void onListResult(String jsonData, int count, String message) {
				// A page-1 reply replaces the groups; later pages append to them.
				if (pageIndex == 1)
					seasonList.clear();
				List<InspectorsPKSeasonVo> list = JsonUtils.parseList(jsonData, InspectorsPKSeasonVo[].class);
				// Full page (20 items) keeps load more on; anything shorter turns it off.
				listView.setLoadMoreAble(list.size() >= pageSize);
				seasonList.addAll(list);
				adapter.notifyDataSetChanged();
				finishRefresh();
			}
			
			@Override
			public void onError(int status, String message) {
				// Undoes the load-more increment so the failed page is requested again; page 1 is
				// left as is.
				if (pageIndex > 1)
					pageIndex--;
				finishRefresh();
				showToast(message);
			}
		});
	}
	
	/**
	 * 刷新完成
	 */
	private void finishRefresh() {
		// Shared end step for success and error: stops the loading dialog and both indicators,
		// then refits the empty view.
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
	}
	
}
