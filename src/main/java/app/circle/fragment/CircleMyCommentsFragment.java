package app.circle.fragment;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 我的动态：我的评论
 */
public class CircleMyCommentsFragment extends CircleSubjectListFragment {

    @Override
    public void request(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.listAllItems(page, pageSize, callback);
    }
}
