/*
 * Lists the user's submitted exam records, filtered by the integer "type" argument. When type is
 * below 1, initView shows a toast and returns before the adapter is set, and initData then skips
 * loading. Refresh and load-more set page and call loadRecords, which asks searchByType for that
 * page. The result replaces or extends the shared records list, and stopListRefresh ends the
 * loading and list animations after success or error.
 */
package app.study.rank.ui;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ExamSubmitRecordVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.client.core.feature.exam.adapter.ExamSubmitRecordAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的考试记录
 *
 */
public class ExamRecordFragment extends BaseFragment {
	private ExamSubmitRecordAdapter adapter;
	@BindView(id = R.id.mListView)
    private RefreshListView listView;

	private int type;
	private int page = 1;
	private int pageSize = 20;
	
	private List<ExamSubmitRecordVo> records = new ArrayList<>();
	
	@Override
    public int getLayoutId() {
        return R.layout.exam_submit_record_list_fragment;
    }

	@Override
	public void initView() {
		// Without arguments type stays 0, which the guard below rejects.
		if (null != getArguments()) {
			type = getArguments().getInt("type");
		}
		// Leaves the view unbound after the toast; initData then skips the load.
		if (type < 1) {
			showToast(getString(R.string.exam_submit_record_list_fragment_001));
			return;
		}
		
		adapter = new ExamSubmitRecordAdapter(context, records);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onLoadMore() {
				page++;
				loadRecords();
			}

			@Override
			public void onRefresh() {
				// Only refresh shows the loading state; load-more relies on the list's own footer.
				showLoading();
				page = 1;
				loadRecords();
			}
		});
    }

	@Override
	public void initData() {
		if (type < 1) {
			return;
		}
		showLoading();
		loadRecords();
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		ViewUtils.setupListView(listView);
	}
	
	private void loadRecords() {
		ApiRequests.searchByType(type, "", page, pageSize, new PagedJsonCallback() {
			@Override
			public void onListResult(String responseString, int total,
					String paramString) {
			  if (page == 1) {
				  records.clear();
			  }
			  List<ExamSubmitRecordVo> temp = JsonUtils.parseArray(responseString, ExamSubmitRecordVo[].class);
			  // With pageSize 20, a page of 20 keeps load-more on and a page of 7 turns it off.
			  listView.setLoadMoreAble(temp.size() >= pageSize);
			  records.addAll(temp);
			  adapter.notifyDataSetChanged();
			  stopListRefresh();
			}
			
			@Override
			public void onError(int API, String msg) {
				// A failed later page steps back so load-more asks for it again; page 1 is kept.
				if (page > 1) {
					page--;
				}
				stopListRefresh();
				showToast(msg);
			}
		});
	}

	private void stopListRefresh() {
		// Dismissing here ends the loading state started by initData or refresh on both outcomes.
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
	}
}
