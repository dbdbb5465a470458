package app.main.core.module.course.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;

import app.home.page.PagedRowsCallback;
import app.net.callback.ResponseCallback;
import app.net.http.ApiCall;
import app.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级里分页的学员列表页：layout 里有 RefreshListView mListView。子类给出适配器、一页的请求和
 * 一页 JSON 到行的转换。显示时从第一页加载；下拉回到第一页，满一页时页码前进并可加载更多。
 */
public abstract class ClassUserListFragment<T, A extends BaseAdapter> extends BaseFragment implements PagedRowsCallback.Host {

    public RefreshListView listView;

    public int page = 1;
    public final int pageSize = 20;
    public List<T> users = new ArrayList<>();
    public A adapter;

    public abstract A createAdapter();

    public abstract ApiCall loadPage(int page, int pageSize, ResponseCallback callback);

    public abstract List<T> parseRows(String json);

    /**
     * The field lives in this base class, which injectViews does not scan, so it is looked up
     * here, before the subclass's initView.
     */
    @Override
    public void injectViews(View root) {
        super.injectViews(root);
        listView = findView(R.id.mListView);
    }

    /** Subclasses read their arguments first, then call this. */
    @Override
    public void initView() {
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                loadUsers();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        page = 1;
        loadFirstPage();
    }

    /** Loads page 1; a page that needs something asked first overrides it. */
    public void loadFirstPage() {
        loadUsers();
    }

    public final void loadUsers() {
        addTask(loadPage(page, pageSize, new PagedRowsCallback<T>(this, listView, users, adapter, pageSize, null) {
            @Override
            public List<T> parseRows(String json) {
                return ClassUserListFragment.this.parseRows(json);
            }

            @Override
            public int getPage() {
                return page;
            }

            @Override
            public void onFullPage() {
                page++;
            }
        }));
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
}
