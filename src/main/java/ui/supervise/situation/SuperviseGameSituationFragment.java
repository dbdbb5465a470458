/*
 * Lists the users of one game instance with their completion records as a paged, pull-to-refresh
 * list. initView reads instanceId, gameId and type from the arguments and builds the adapter over
 * userList, so it must run before loadData. Each request sends the current pageIndex. The callback
 * clears the list on page 1, appends the parsed users, and enables load more only when a full page
 * came back. Scrolling off the top shows a divider line.
 */
package ui.supervise.situation;

import android.view.View;
import android.widget.AbsListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsGameUserFinishVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import supervise.situation.adapter.GameUserSituationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 督导[任务情况]--子Fragment(即游戏适用人员列表)
 *	
 */
public class SuperviseGameSituationFragment extends BaseFragment {
	// ================================================== 数据定义区 ==================================================
	
	@BindView(id = R.id.mListView)
	private RefreshListView listView;
	/**
	 * Divider shown only while the first visible position is past 0.
	 */
	@BindView(id = R.id.mViewDivider)
	private View divider;
	
	private GameUserSituationAdapter adapter;
	/**
	 * 1-based page number: refresh sets it to 1, load more raises it first, and onError lowers it
	 * if that page fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Shared with the adapter, so it is filled in place and must not be replaced by a new list.
	 */
	private List<InspectorsGameUserFinishVo> userList = new ArrayList<InspectorsGameUserFinishVo>();
	
	private long instanceId;
	private long gameId;
	private int type;
	
	// ================================================== 逻辑控制区 ==================================================
	
	@Override
	public int getLayoutId() {
		return R.layout.supervise_game_situation_fragment;
	}
	
	@Override
	public void initView() {
		// Without arguments, instanceId, gameId and type stay 0 and are still sent with each
		// request.
		if (getArguments() != null) {
			instanceId = getArguments().getLong("instanceId");
			gameId = getArguments().getLong("gameId");
			type = getArguments().getInt("type");
		}
		
		adapter = new GameUserSituationAdapter(context, instanceId, gameId, userList);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				showLoading();
				pageIndex = 1;
				requestUserList();
			}
			
			@Override
			public void onLoadMore() {
				// Raised before the request goes out; onError undoes this so the same page is
				// retried next time.
				pageIndex++;
				requestUserList();
			}
		});
		
		listView.addOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// At position 0 the divider is hidden; from position 1 onward it is visible.
				ViewUtils.setVisible(divider, firstVisibleItem > 0);
			}
		});
	}
	
	@Override
	public void loadData() {
		showLoading();
		requestUserList();
	}
	
	/**
	 * 请求游戏用户列表
	 */
	private void requestUserList() {
		ApiRequests.listGameInstanceRecords(pageIndex, pageSize, instanceId, gameId, type, new PagedJsonCallback() {
			@Override
			public void onListResult(String jsonData, int count, String message) {
				// Page 1 starts a fresh list; later pages append to it.
				if (pageIndex == 1)
					userList.clear();
				List<InspectorsGameUserFinishVo> list = JsonUtils.parseList(jsonData, InspectorsGameUserFinishVo[].class);
				// A short page (for example 12 of 20) means no further pages, so load more is
				// turned off.
				listView.setLoadMoreAble(list.size() >= pageSize);
				userList.addAll(list);
				adapter.notifyDataSetChanged();
				finishRefresh();
			}
			
			@Override
			public void onError(int status, String message) {
				// Lowered only when above 1, so a failed refresh leaves the page at 1.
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
		// Called from both success and error paths, so the loading dialog and both list indicators
		// always stop.
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
	}
	
}
