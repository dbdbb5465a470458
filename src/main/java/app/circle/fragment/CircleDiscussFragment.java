package app.circle.fragment;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 我的动态：我的回答
 */
public class CircleDiscussFragment extends CircleSubjectListFragment {

    @Override
    public void request(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.listDeletableItems(page, pageSize, callback);
    }
}
