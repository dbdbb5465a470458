/*
 * Shows a paged list of AppsInfoVo entries from ApiRequests.fetchBoardPage, 20 per page, in a
 * pull-to-refresh list. The first load, a pull-down refresh and any RefreshEvent from the event
 * bus all request page 1, which replaces the drafts list once results arrive. Load-more asks for
 * the next page and appends to that list. The adapter reads the same drafts list, so each result
 * only mutates it and calls notifyDataSetChanged. Success and failure both end in finishRefresh,
 * which clears every loading indicator.
 */
package app.workstation.detail;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.workstation.adapter.AppsInfoAdapter;
import app.workstation.event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//草稿箱
public class DraftBoxFragment extends BaseFragment {

    @BindView(id = R.id.mXListView)
    private RefreshListView listView;
    private AppsInfoAdapter adapter;

    private int pageIndex = 1;
    private int pageSize = 20;
    private List<AppsInfoVo> drafts = new ArrayList<AppsInfoVo>();

    @Override
    public int getLayoutId() {
        return R.layout.draft_boxes_fragment;
    }

    @Override
    public void initView() {
        registerEventBus();

        adapter = new AppsInfoAdapter(context, drafts);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Load-more starts off and is switched on only once a full page has come back.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onLoadMore() {
                pageIndex++;
                fetchDrafts();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                showLoading();
                fetchDrafts();
            }
        });
    }

    @Override
    public void onFirstLoad() {
        showLoading();
        fetchDrafts();
    }

    private void fetchDrafts() {
        ApiRequests.fetchBoardPage(pageIndex, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // A failed load-more steps pageIndex back, so the next attempt asks for the same
                // page again; page 1 never drops to 0.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                finishRefresh();
                showToast(errMsg);
            }

            @Override
            public void onListResult(String body, int totalCount, String msg) {
                List<AppsInfoVo> tempList = JsonUtils.fromJson(body, AppsInfoVo[].class);
                // The list is cleared only when the response arrives, so a refresh keeps the old
                // rows visible until the new ones replace them.
                if (pageIndex == 1) {
                    drafts.clear();
                }
                // A full page of 20 leaves load-more on; a short page, such as 7 rows, is treated
                // as the last one and turns it off.
                listView.setLoadMoreAble(tempList.size() < pageSize ? false : true);
                drafts.addAll(tempList);
                adapter.notifyDataSetChanged();

                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            // Reloads page 1 without the loading dialog and scrolls to the top at once, before the
            // new rows arrive.
            pageIndex = 1;
            fetchDrafts();
            ViewUtils.scrollToTop(listView);
        }
    }

}
