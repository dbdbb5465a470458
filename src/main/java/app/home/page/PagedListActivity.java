package app.home.page;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;

import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.net.callback.ResponseCallback;
import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled, paged list of one kind of row, for the screens of the home and "mine" pages. Subclasses
 * give the title, the request of one page, how a page's JSON becomes rows and how a row is drawn.
 * Page numbers start at 1; a refresh goes back to page 1 and load-more appends the next page,
 * which stays on while a full page arrives.
 */
public abstract class PagedListActivity<T> extends SaasBaseActivity {

    public TitleBar2 header;
    public RefreshListView listView;
    public ViewHolderListAdapter<T> adapter;
    public final List<T> rows = new ArrayList<>();
    public int page = 1;
    public int pageSize = 20;

    public abstract String getListTitle();

    /** Row layout of the default adapter; screens that give their own adapter leave it. */
    public int getItemLayout() {
        return 0;
    }

    public abstract void loadPage(int page, int pageSize, ResponseCallback callback);

    public abstract List<T> parseRows(String json);

    public void bindRow(ViewHolder holder, T row, int position) {
    }

    /** The kind of empty view RefreshListView shows when there are no rows. */
    public int getEmptyType() {
        return 3;
    }

    /** Whether the empty view is stretched to fill the list once a load ends. */
    public boolean fitsEmptyViewToScreen() {
        return false;
    }

    /** The list adapter over rows; by default each row is drawn by bindRow in getItemLayout. */
    public ViewHolderListAdapter<T> createAdapter() {
        return new ViewHolderListAdapter<T>(this, rows, getItemLayout()) {
            @Override
            public void bindView(ViewHolder holder, T row, int position) {
                bindRow(holder, row, position);
            }
        };
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.paged_list_activity);
    }

    @Override
    public void initData() {
        super.initData();
        header = findView(R.id.mHeader);
        listView = findView(R.id.mListView);
        header.setTitle(getListTitle(), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(getEmptyType());
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRows();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadRows();
            }
        });
        showLoading();
        loadRows();
    }

    public void loadRows() {
        loadPage(page, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String json, int total, String msg) {
                List<T> list = parseRows(json);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    rows.clear();
                }
                rows.addAll(list);
                listView.setLoadMoreAble(list.size() >= pageSize);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        if (fitsEmptyViewToScreen()) {
            listView.fitEmptyViewToScreen();
        }
    }
}
