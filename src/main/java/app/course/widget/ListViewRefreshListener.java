/*
 * Bridges the pull-to-refresh list's refresh and load-more gestures to the rank fragment. Both
 * gestures update the content's refresh and load flags, hide a visible empty layout, and ask the
 * loading listener for rank data: true for a fresh reload, false for the next page.
 */
package app.course.widget;

import android.view.View;
import android.widget.Adapter;

import app.practice.listener.PracticeRankFragment;

import com.pingan.course.widget.ListViewContent;
import com.pingan.zhiniao.ui.XListView;

public class ListViewRefreshListener implements XListView.XListViewListener {
    public final ListViewContent listView;

    public ListViewRefreshListener(ListViewContent listViewContent) {
        this.listView = listViewContent;
    }

    @Override
    public void onRefresh() {
        ListViewContent.returnRefreshFlag(listView, true);
        ListViewContent.returnLoadFlag(listView, false);
        if (null != listView.emptyLayout && listView.emptyLayout.getVisibility() == View.VISIBLE)
            listView.emptyLayout.setVisibility(View.GONE);
        // The loading listener must be a PracticeRankFragment; any other type throws
        // ClassCastException here.
        if (null != listView.loadingListener)
            ((PracticeRankFragment) listView.loadingListener).loadRank(true);
    }

    @Override
    public void onLoadMore() {
        ListViewContent.returnRefreshFlag(listView, true);
        ListViewContent.returnLoadFlag(listView, true);
        if (null != listView.emptyLayout && listView.emptyLayout.getVisibility() == View.VISIBLE)
            listView.emptyLayout.setVisibility(View.GONE);
        if (null != listView.loadingListener)
            ((PracticeRankFragment) listView.loadingListener).loadRank(false);
    }

    @Override
    public boolean shouldLoadMore() {
        Adapter adapter = listView.listView.getAdapter();
        // Load-more is offered only when it is enabled and the adapter holds at least five rows;
        // with exactly four rows this returns false.
        return listView.canLoadMore && null != adapter && adapter.getCount() > 4;
    }
}
