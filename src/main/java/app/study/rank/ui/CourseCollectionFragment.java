/*
 * Shows a paged list of course items from ApiRequests.searchPagedItems in a RefreshListView.
 * Pull-to-refresh sets page back to 1 and load-more advances it; both then call loadCourses. The
 * response callback replaces or extends the shared courses list, then switches load-more on or off
 * depending on whether a full page came back. The callback reads the page field when the response
 * arrives, so page must be set before each request starts. onFinish ends both list animations and
 * the first-page indicator.
 */
package app.study.rank.ui;

import android.widget.BaseAdapter;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.course.adapter.CourseListAdapter;
import app.net.callback.ResponseCallback;
import app.ui.base.BaseFragment;
import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseCollectionFragment extends BaseFragment {
    private RefreshListView listView;
    private CourseListAdapter adapter;

    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private List<CourseItemBean> courses = new ArrayList<>();
    private int pageSize = 20;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.frg_course_collection;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findView(R.id.list_course_collection);

        adapter = new CourseListAdapter(context, courses);
        listView.setAdapter(adapter);
        // The empty view is picked by this number inside RefreshListView.
        listView.setEmptyView(1);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadCourses();
            }
        });
    }

    @Override
    public void initData() {
        loadCourses();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // The adapter is null until initView has run, hence the null checks here and in onResume;
        // both only redraw existing rows and make no request.
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ViewUtils.setupListView(listView);
    }

    /**
     * 加载数据
     */
    private void loadCourses() {
        // Only first-page loads show the ToastUtils indicator; onFinish dismisses it.
        if (page == 1) {
            ToastUtils.show(context);
        }
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Once the fragment is detached, views and resources are no longer usable, so the
                // response is dropped.
                if (!isAdded()) {
                    return;
                }
                // A blank body returns before anything is cleared, so the current list stays on
                // screen.
                if (ViewUtils.isBlank(data)) {
                    return;
                }
                // Page 1 replaces rather than appends, and this runs before flag is examined.
                if (page == 1) {
                    courses.clear();
                }
                JSONObject object = JsonUtils.parseObject(data);
                boolean flag = object.optBoolean("flag");
                String result = object.optString("result");
                String errorMsg = object.optString("errorMsg");

                if (flag) {
                    if (!ViewUtils.isBlank(result)) {
                        List<CourseItemBean> list = JsonUtils.parseArray(result, CourseItemBean[].class);
                        int size = list.size();
                        // With pageSize 20, 13 items turn load-more off and exactly 20 turn it on;
                        // any larger count leaves the setting as it was.
                        if (size < pageSize) {
                            listView.setLoadMoreAble(false);
                        } else if (size == pageSize) {
                            listView.setLoadMoreAble(true);
                        }
                        courses.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A successful reply with a blank result means there is nothing more to
                        // fetch.
                        listView.setLoadMoreAble(false);
                    }
                } else {
                    showToast(errorMsg);
                    listView.setLoadMoreAble(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (isAdded()) {
                    showToast(getString(R.string.scho_network_error));
                    listView.setLoadMoreAble(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isAdded()) {
                    // stopListRefresh ends both the refresh and the load-more animation, so one
                    // method covers either trigger.
                    stopListRefresh();
                    ToastUtils.dismiss();
                }
            }
        };
        ApiRequests.searchPagedItems(page, pageSize, "", callback);
    }

    private void stopListRefresh() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
}
