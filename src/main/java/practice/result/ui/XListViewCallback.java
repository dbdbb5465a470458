package practice.result.ui;

import com.pingan.zhiniao.ui.XListView;

/**
 * Pull to refresh reloads the first mission page; loading more asks for the next one.
 */
public class XListViewCallback implements XListView.XListViewListener {

    public final PracticeMissionListController presenter;

    public XListViewCallback(PracticeMissionListController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        presenter.refresh(1);
    }

    @Override
    public void onLoadMore() {
        presenter.refresh(presenter.current + 1);
    }
}
