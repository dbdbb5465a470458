/*
 * Starts a refresh on an XListView as if the user had pulled it. It marks the list refreshing,
 * animates the header back to its original height and notifies the listener.
 */
package app.ui;

import com.pingan.zhiniao.ui.XListView;
import com.pingan.zhiniao.ui.XListViewCommonHeader;

public class ScrollBackTask implements Runnable {

    public final XListView listView;

    public ScrollBackTask(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Does nothing when pull refresh is disabled or already running, so repeated posts start
        // at most one refresh.
        if (!listView.enablePullRefresh || listView.pullRefreshing) {
            return;
        }
        XListView.setPullRefreshing(listView, true);
        listView.headerView.setState(XListViewCommonHeader.STATE_REFRESHING);
        int remainHeight = listView.headerView.getVisiableHeight();
        listView.scrollBack = 0;
        // Scrolls from the visible header height by the difference to its original height, over
        // 400 ms. For example, visible 20 and origin 120 moves by 100.
        listView.scroller.startScroll(0, remainHeight,
                0, listView.headerView.getOriginHeight() - remainHeight, 400);
        listView.invalidate();
        // The listener is told only after the animation has started.
        if (listView.listViewListener != null) {
            listView.listViewListener.onRefresh();
        }
    }
}
