/*
 * Refresh callback for a list view, holding the ListFragment that installed it in initView.
 */
package app.base.fragment;

import com.pingan.base.activity.SmartRefreshListView;

public class ListRefreshListener implements SmartRefreshListView.SmartRefreshListener {

    public final ListFragment fragment;

    public ListRefreshListener(ListFragment fragment) {
        this.fragment = fragment;
    }

}
