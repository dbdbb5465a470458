package app.main.core.modules.grassroots.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryCelebrityVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.lanromex.adapter.StarStudentsAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根的"明星学员"页: 本企业上传资料最受欢迎的学员, 一次取完; 点学员看他的资料(适配器里)。
 */
public class StarStudentsFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public final List<UserLibraryCelebrityVo> students = new ArrayList<>();
    public StarStudentsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.grassroots_list_fragment;
    }

    @Override
    public void initView() {
        adapter = new StarStudentsAdapter(context, students);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }

            @Override
            public void onLoadMore() {
                listView.finishLoadMore();
            }
        });
    }

    @Override
    public void onCreateData() {
        showLoading();
        loadList();
    }

    public final void loadList() {
        ApiRequests.fetchOrgList2(new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                students.clear();
                students.addAll(JsonUtils.parseList(result, UserLibraryCelebrityVo[].class));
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
}
