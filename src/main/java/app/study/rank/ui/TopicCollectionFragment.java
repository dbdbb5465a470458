/*
 * Shows the user's collected topics in a paged pull-to-refresh list of 20 per page. onShow and the
 * refresh listener call requestTopics with the current pageIndex. A first-page result replaces the
 * list, later pages append to it, and finishRefresh ends every indicator either way. Audio played
 * through the adapter is released on pause, when the fragment becomes invisible, and on destroy.
 */
package app.study.rank.ui;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.circle.adapter.DiscussListAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题收藏列表Fragment
 */
public class TopicCollectionFragment extends BaseFragment {

	private RefreshListView topicListView;
	private DiscussListAdapter topicAdapter;
	private List<DiscussSubject2MiniVo> topics = new ArrayList<DiscussSubject2MiniVo>();
	// 标记话题第几页
	private int pageIndex = 1;
	// 标记话题每页多少内容
	private int pageSize = 20;

	@Override
	public int getLayoutId() {
		return R.layout.frg_topic_collection;
	}

	@Override
	public void initView() {
		topicListView = (RefreshListView) findView(R.id.list_topic_collection);
		topicAdapter = new DiscussListAdapter(context, topics);
		topicListView.setAdapter(topicAdapter);
		topicListView.setEmptyView(1);
		topicListView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				if (topicAdapter != null)
					topicAdapter.destroy();
				showLoading();
				// Resetting to page 1 makes the result callback clear the old topics before adding
				// the new ones.
				pageIndex = 1;
				requestTopics();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request; onError steps it back so that a failed load
				// retries the same page.
				pageIndex++;
				requestTopics();
			}
		});
	}

	@Override
	public void onShow() {
		showLoading();
		requestTopics();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (topicAdapter != null)
			topicAdapter.destroy();
	}

	/**
	 * 查询话题列表
	 */
	private void requestTopics() {
		ApiRequests.getCollectedTopicList(pageIndex, pageSize, "",
				new PagedJsonCallback() {
					@Override
					public void onListResult(String listStr, int count, String data) {
						if (pageIndex == 1)
							topics.clear();

						List<DiscussSubject2MiniVo> topicVos = JsonUtils.parseList(
								listStr, DiscussSubject2MiniVo[].class);
						// A short page ends paging: 13 results with pageSize 20 turn load-more
						// off, while exactly 20 keep it on, so one more request may follow and
						// return nothing.
						topicListView.setLoadMoreAble(topicVos.size() < pageSize ? false
								: true);
						topics.addAll(topicVos);
						topicAdapter.notifyDataSetChanged();
						finishRefresh();
					}

					@Override
					public void onError(int requestType, String error) {
						// Page 1 is never decremented, so pageIndex stays at least 1.
						if (pageIndex > 1)
							pageIndex--;
						finishRefresh();
						showToast(error);
					}
				});
	}

	/**
	 * 完成刷新
	 */
	private void finishRefresh() {
		// Stops the refresh and the load-more indicators together because the callbacks do not
		// record which one started the request.
		dismissLoading();
		topicListView.finishRefresh();
		topicListView.finishLoadMore();
		topicListView.fitEmptyViewToScreen();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (topicAdapter != null)
			topicAdapter.releaseAudio();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser && topicAdapter != null)
			topicAdapter.releaseAudio();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		ViewUtils.initListView(topicListView);
	}

}
