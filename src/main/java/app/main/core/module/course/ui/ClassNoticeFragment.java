package app.main.core.module.course.ui;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.newclass.ui.NoticeAdapter;
import app.redpoint.RedPointManager;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目班级“公告”页：班级公告列表（分页 20）。打开后清掉这个班级的公告红点。
 * 参数：classId。
 */
public class ClassNoticeFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public long classId;
    public int page = 1;
    public final int pageSize = 20;
    public List<CourseNoticeInfoVo> notices = new ArrayList<>();
    public NoticeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.class_notice_fragment;
    }

    @Override
    public void initView() {
        classId = getArguments() != null ? getArguments().getLong("classId", 0L) : 0L;
        adapter = new NoticeAdapter(context, notices);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadNotices();
            }

            @Override
            public void onLoadMore() {
                loadNotices();
            }
        });
    }

    @Override
    public void loadData() {
        // Same module code (262144) as the red point checked by ProjectClassActivity.
        RedPointManager.clearRedPoint(262144L, classId);
        showLoading();
        page = 1;
        loadNotices();
    }

    public final void loadNotices() {
        addTask(ApiRequests.queryClassPage(classId, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<CourseNoticeInfoVo> list = JsonUtils.parseArray(json, CourseNoticeInfoVo[].class);
                if (page == 1) {
                    notices.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                notices.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        }));
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
}
