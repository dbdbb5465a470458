package app.home.page;

import android.view.View;
import android.widget.BaseAdapter;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;

import app.api.request.PagedJsonCallback;
import app.ui.base.BaseFragment;

import java.util.Collections;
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

    /** Whether the empty view is stretched to fill the list once a load ends. */
    public boolean fitsEmptyViewToScreen() {
        return false;
    }

    /**
     * Whether the first page loads, with the loading dialog, when the tab is first shown; a screen
     * that loads from another lifecycle call returns false and calls loadList there.
     */
    public boolean loadsWhenShown() {
        return true;
    }

    /** The total a page's response gives, before its rows are added. */
    public void onTotal(int total) {
    }

    /**
     * The field lives in this base class, which injectViews does not scan, so it is looked up
     * here, before the subclass's initView (which may add header views first).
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
        if (loadsWhenShown()) {
            page = 1;
            showLoading();
            loadList();
        }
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
                onTotal(total);
                List<T> list = parseRows(result);
                if (list == null) {
                    list = Collections.emptyList();
                }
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
        if (fitsEmptyViewToScreen()) {
            listView.fitEmptyViewToScreen();
        }
    }
}
