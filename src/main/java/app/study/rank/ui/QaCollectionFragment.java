/*
 * Shows a paged pull-to-refresh list of DiscussSubject2MiniVo items that are fetched through
 * ApiRequests.searchCourses and drawn by DiscussListAdapter. Refresh sets pageIndex back to 1, and
 * load-more increments it before loadCollections runs. The callback clears the list on page 1,
 * appends the results, and keeps load-more on only after a full page. The adapter's destroy and
 * releaseAudio methods are called on refresh and destroy, and on pause or when the page becomes
 * hidden.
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
 * 收藏的讨论主题列表
 *
 */
public class QaCollectionFragment extends BaseFragment {
    public RefreshListView listView;
    public DiscussListAdapter adapter;
    /**
     * Shared with the adapter, so it is only changed in place.
     */
    public List<DiscussSubject2MiniVo> items = new ArrayList<>();
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.qa_collection_fragment;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findView(R.id.mListView);
        adapter = new DiscussListAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setEmptyView(1);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    // The adapter's resources are released before the list is reloaded.
                    adapter.destroy();
                }
                showLoading();
                pageIndex = 1;
                loadCollections();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onError steps it back if the request fails.
                pageIndex++;
                loadCollections();
            }
        });
    }

    @Override
    public void onFirstVisible() {
        showLoading();
        loadCollections();
    }

    /**
     * 加载收藏
     */
    public final void loadCollections() {
        ApiRequests.searchCourses(pageIndex, pageSize, "", new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Undoes the increment from onLoadMore so that the next load-more asks for the
                // same page again. For example, if page 3 fails, pageIndex drops back to 2 and the
                // next load-more requests page 3 again. It never goes below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                finishRefreshing();
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String jsonString, int totalCount, String numFormat) {
                if (pageIndex == 1) {
                    items.clear();
                }
                List<DiscussSubject2MiniVo> vos = JsonUtils.parseList(jsonString, DiscussSubject2MiniVo[].class);
                // A full page (20 results with pageSize 20) keeps load-more on; a shorter page
                // ends paging.
                listView.setLoadMoreAble(vos.size() >= pageSize);
                items.addAll(vos);
                adapter.notifyDataSetChanged();
                finishRefreshing();
            }
        });
    }

    /**
     * 结束刷新
     */
    public final void finishRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before initView has created the adapter, which is why
        // adapter is checked for null.
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.releaseAudio();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.releaseAudio();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ViewUtils.setupListView(listView);
    }
}
