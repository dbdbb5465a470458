package app.lanromex.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.lanromex.adapter.MyDataAdapter;
import app.session.UserSession;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根的"我的"页: 我上传的资料(含未公开和待审核的), 两个一行; 资料的删除、分享和重新提交在适配器里做,
 * 做完回调 refreshData 重新加载。上传完新资料也重新加载。
 */
public class VoiceFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public final List<UserLibraryVo> dataList = new ArrayList<>();
    public MyDataAdapter adapter;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.grassroots_list_fragment;
    }

    @Override
    public void initView() {
        adapter = new MyDataAdapter(context, dataList, this);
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

    /** Reloads from the first page, after an item was changed. */
    public void refreshData() {
        page = 1;
        loadList();
    }

    public final void loadList() {
        // isShare -1 lists my own data of every state, of every type, newest first.
        ApiRequests.searchResources(page, PAGE_SIZE, -1, -1, "", UserSession.getUserId(), "new", "", new PagedJsonCallback() {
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
        refreshData();
    }
}
