package app.shared.core.module.teacher.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.course.adapter.CourseListAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师详情的“课程”页：讲师的课程（分页 20），总数显示在页签上。参数：teacher（TeacherVo）。
 */
public class TeacherCourseFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public TeacherVo teacher;
    public int page = 1;
    public final int pageSize = 20;
    public List<CourseItemBean> courses = new ArrayList<>();
    public CourseListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.circle_subject_list_fragment;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        teacher = (TeacherVo) getArguments().getSerializable("teacher");
        adapter = new CourseListAdapter(context, courses);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });
        page = 1;
        loadCourses();
    }

    public final void loadCourses() {
        if (teacher == null) {
            finishLoading();
            return;
        }
        ApiRequests.submitTeacherTask(String.valueOf(teacher.getId()), page, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                TeacherDetailInfoActivity activity = (TeacherDetailInfoActivity) getActivity();
                if (activity != null) {
                    activity.setCourseTabCount(count);
                }
                List<CourseItemBean> list = JsonUtils.parseList(json, CourseItemBean[].class);
                if (page == 1) {
                    courses.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                courses.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                finishLoading();
                showToast(errorString);
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
}
