package app.main.core.modules.grassroots.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.lanromex.adapter.UserLibraryAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根的"所有"页: 大家公开分享的资料, 最新的在前, 分页加载; 点资料进入详情(适配器里)。
 */
public class ImageTextFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public final List<UserLibraryVo> dataList = new ArrayList<>();
    public UserLibraryAdapter adapter;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.grassroots_list_fragment;
    }

    @Override
    public void initView() {
        adapter = new UserLibraryAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadList();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadList();
            }
        });
        registerEventBus();
    }

    @Override
    public void onCreateData() {
        page = 1;
        showLoading();
        loadList();
    }

    public final void loadList() {
        // isShare 1 lists the shared data of everyone, of every type, newest first.
        ApiRequests.searchResources(page, PAGE_SIZE, 1, -1, "", "", "new", "", new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                List<UserLibraryVo> list = JsonUtils.parseList(result, UserLibraryVo[].class);
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(list);
                listView.setLoadMoreAble(list.size() >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadDataEvent event) {
        page = 1;
        loadList();
    }
}
