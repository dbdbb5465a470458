package app.main.core.modules.grassroots.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.lanromex.adapter.ColumnGridAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根的"专栏"页: 名人专栏, 两个一行, 分页加载; 点专栏进入专栏详情(适配器里)。
 */
public class ColumnFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public final List<MaterialColumnVo> columns = new ArrayList<>();
    public ColumnGridAdapter adapter;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.grassroots_list_fragment;
    }

    @Override
    public void initView() {
        adapter = new ColumnGridAdapter(context, columns);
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
    }

    @Override
    public void onCreateData() {
        page = 1;
        showLoading();
        loadList();
    }

    public final void loadList() {
        ApiRequests.getClassifyPersonList("", 0, page, PAGE_SIZE, new PagedJsonCallback() {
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
                List<MaterialColumnVo> list = JsonUtils.parseList(result, MaterialColumnVo[].class);
                if (page == 1) {
                    columns.clear();
                }
                columns.addAll(list);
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
}
