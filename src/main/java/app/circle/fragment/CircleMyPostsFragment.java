package app.circle.fragment;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 我的动态：我提的问题
 */
public class CircleMyPostsFragment extends CircleSubjectListFragment {

    @Override
    public void request(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.fetchIncludeDeletedPage(page, pageSize, callback);
    }
}
