package lib.base.refresh.core;

import com.pingan.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Runs the layout's refresh callback without the pull animation (the quiet refresh of
 * SmartRefreshListView).
 */
public class StartRefreshTask implements Runnable {
    public final SmartRefreshLayout refreshLayout;

    public StartRefreshTask(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        OnRefreshListener listener = refreshLayout.getRefreshListener();
        if (listener != null) {
            listener.onRefresh(refreshLayout);
        }
    }
}
