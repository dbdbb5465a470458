package app.home.page;

import android.widget.BaseAdapter;

import com.sylefen.saas_reconfiguration.function.list.RefreshListView;

import app.api.request.PagedJsonCallback;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to one page of a paged list a screen keeps itself (a RefreshListView over rows through
 * an adapter): page 1 replaces the rows, load-more stays on while a full page arrives, the adapter
 * is told and the screen finishes its loading; an error finishes it too and shows the message.
 * The screen gives its page number and keeps its own rule for moving it on: either here, once a
 * full page arrived (onFullPage), or before asking, stepping back when the page fails (onPageError).
 */
public abstract class PagedRowsCallback<T> extends PagedJsonCallback {

    /** The screen of the list; SaasBaseActivity and BaseFragment screens already have both. */
    public interface Host {
        void finishLoading();

        void showToast(String message);
    }

    public final Host host;
    public final RefreshListView listView;
    public final List<T> rows;
    public final BaseAdapter adapter;
    public final int pageSize;
    public final Class<T[]> rowType;

    /** rowType is how the default parseRows reads a page; null when parseRows is overridden. */
    public PagedRowsCallback(Host host, RefreshListView listView, List<T> rows, BaseAdapter adapter, int pageSize, Class<T[]> rowType) {
        this.host = host;
        this.listView = listView;
        this.rows = rows;
        this.adapter = adapter;
        this.pageSize = pageSize;
        this.rowType = rowType;
    }

    /** The screen's page number when the answer arrives. */
    public abstract int getPage();

    public List<T> parseRows(String json) {
        return JsonUtils.parseList(json, rowType);
    }

    /** The total the page's response gives, before its rows are added. */
    public void onTotal(int total) {
    }

    /** A full page arrived, after page 1 replaced the rows. */
    public void onFullPage() {
    }

    /** The page failed, before the screen finishes its loading. */
    public void onPageError() {
    }

    @Override
    public void onListResult(String json, int total, String msg) {
        onTotal(total);
        List<T> list = parseRows(json);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (getPage() == 1) {
            rows.clear();
        }
        boolean fullPage = list.size() >= pageSize;
        if (fullPage) {
            onFullPage();
        }
        listView.setLoadMoreAble(fullPage);
        rows.addAll(list);
        adapter.notifyDataSetChanged();
        host.finishLoading();
    }

    @Override
    public void onError(int code, String msg) {
        onPageError();
        host.finishLoading();
        host.showToast(msg);
    }
}
