/*
 * Shows a paged list of library items from ApiRequests.searchList, following the same refresh and
 * load-more pattern. Pull-to-refresh sets page to 1 and load-more increments it before calling
 * loadCollections. The JsonResponseCallback delivers the result as a JSONArray to onArray, which
 * replaces or appends to the shared items list. onError steps page back, and onFinish dismisses
 * the first-page indicator; both call stopListRefresh.
 */
package app.study.rank.ui;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.lanromex.adapter.UserLibraryAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DataCollectionFragment extends BaseFragment {
	private RefreshListView listView;
	private UserLibraryAdapter adapter;

	private List<UserLibraryVo> items = new ArrayList<>();
	private int page = 1;
	private int pageSize = 20;

	@Override
	public int getLayoutId() {
		return R.layout.frg_data_collection;
	}
	
	@Override
	public void initView() {
		listView = (RefreshListView) findView(R.id.list_data_collection);
		adapter = new UserLibraryAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setEmptyView(1);
		
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadCollections();
			}
			
			@Override
			public void onLoadMore() {
				page++;
				loadCollections();
			}
		});
	}
	
	@Override
	public void initData() {
		loadCollections();
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		ViewUtils.setupListView(listView);
	}
	
	/**
	 * 加载数据
	 */
	private void loadCollections() {
		if (page == 1) {
			ToastUtils.show(context);	
		}
		ApiRequests.searchList(page, pageSize, "", new JsonResponseCallback() {
			@Override
			public void onError(int API, String errorMsg) {
				super.onError(API, errorMsg);
				// Stepping back makes the next load-more ask for the same page again.
				page--;
				stopListRefresh();
			};
			
			@Override
			public void onFinish() {
				super.onFinish();
				ToastUtils.dismiss();
				stopListRefresh();
			}
			
			@Override
			public void onArray(JSONArray array) {
				super.onArray(array);
				
				// The callback reads page at response time, so a refresh clears the list only when
				// page is still 1.
				if (page == 1) {
					items.clear();
				}
				// The array is turned back into a string so that JsonUtils.parseArray can map it
				// to UserLibraryVo objects.
				List<UserLibraryVo> list = JsonUtils.parseArray(array.toString(), UserLibraryVo[].class);
				int size = list.size();
				// With pageSize 20, a 20-item page enables load-more and a shorter one disables
				// it.
				if (size < pageSize) {
					listView.setLoadMoreAble(false);
				} else if (size == pageSize) {
					listView.setLoadMoreAble(true);
				}
				items.addAll(list);
				adapter.notifyDataSetChanged();
				stopListRefresh();
			}
		});
	}
	
	private void stopListRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
	}
}
