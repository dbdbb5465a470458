package app.home.page;

import android.widget.BaseAdapter;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;

import app.api.request.PagedJsonCallback;
import app.ui.base.BaseFragment;

import java.util.List;

/**
 * A paged list of one kind of row in a tab: the fragment's layout holds a RefreshListView
 * mListView. Subclasses keep the rows, give the adapter over them, the request of one page and
 * how a page's JSON becomes rows. The first page loads when the tab is first shown; a refresh goes
 * back to page 1 (replacing the rows) and load-more appends the next page, which stays on while a
 * full page arrives.
 */
public abstract class PagedListFragment<T, A extends BaseAdapter> extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    public RefreshListView listView;
    public A adapter;
    public int page = 1;

    /** The rows the list shows, kept by the subclass. */
    public abstract List<T> getRows();

    public abstract A createAdapter();

    public abstract void loadPage(int page, int pageSize, PagedJsonCallback callback);

    public abstract List<T> parseRows(String json);

    /** The kind of empty view RefreshListView shows when there are no rows. */
    public int getEmptyType() {
        return 3;
    }

    @Override
    public void initView() {
        // The fields live in this base class, which injectViews does not scan, so they are looked
        // up here.
        listView = findView(R.id.mListView);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(getEmptyType());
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
        loadPage(page, PAGE_SIZE, new PagedJsonCallback() {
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
                List<T> list = parseRows(result);
                if (page == 1) {
                    getRows().clear();
                }
                getRows().addAll(list);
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
