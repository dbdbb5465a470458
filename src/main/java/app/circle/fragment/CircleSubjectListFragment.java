package app.circle.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import app.api.request.PagedJsonCallback;
import app.circle.adapter.DiscussListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态各页的共同部分：分页（20）加载自己的问答内容，用 DiscussListAdapter 显示。
 */
public abstract class CircleSubjectListFragment extends CircleBaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public int page = 1;
    public final int pageSize = 20;
    public List<DiscussSubject2MiniVo> subjects = new ArrayList<>();
    public DiscussListAdapter adapter;

    /** 请求第 page 页 */
    public abstract void request(int page, int pageSize, PagedJsonCallback callback);

    @Override
    public int getLayoutId() {
        return R.layout.circle_subject_list_fragment;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView = (RefreshListView) findView(R.id.mListView); // @BindView binds only the concrete class's own fields
        adapter = new DiscussListAdapter(context, subjects);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                fetch();
            }

            @Override
            public void onLoadMore() {
                fetch();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        if (listView == null) {
            return;
        }
        page = 1;
        fetch();
    }

    @Override
    public void clearData() {
        subjects.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void fetch() {
        request(page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int size, String message) {
                List<DiscussSubject2MiniVo> list = JsonUtils.parseList(json, DiscussSubject2MiniVo[].class);
                if (page == 1) {
                    subjects.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                subjects.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                finishLoading();
                showToast(errorString);
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
}
