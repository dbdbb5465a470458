/*
 * Handles taps on a list's empty view: if empty refresh is allowed, it marks a refresh requested
 * when refresh is enabled, starts the refresh, and hides the empty layout.
 */
package app.base.fragment;

import android.view.View;

import com.pingan.base.activity.SmartRefreshListView;

public class EmptyRetryClickListener implements View.OnClickListener {
    public final SmartRefreshListView listView;

    public EmptyRetryClickListener(SmartRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (!listView.emptyRefresh) {
            return;
        }
        if (listView.enableRefresh) {
            listView.refreshLayout.refreshRequested = true;
        }
        listView.startRefresh2();
        listView.emptyLayout.setVisibility(View.GONE);
    }
}
