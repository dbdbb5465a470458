package app.shared.core.module.teacher.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.course.adapter.CourseListAdapter;
import app.home.page.PagedListFragment;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师详情的“课程”页：讲师的课程（分页 20），总数显示在页签上。参数：teacher（TeacherVo）。
 */
public class TeacherCourseFragment extends PagedListFragment<CourseItemBean, CourseListAdapter> {

    public TeacherVo teacher;
    public List<CourseItemBean> courses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.circle_subject_list_fragment;
    }

    @Override
    public List<CourseItemBean> getRows() {
        return courses;
    }

    @Override
    public CourseListAdapter createAdapter() {
        return new CourseListAdapter(context, courses);
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    /** Loads from initListeners, which TeacherDetailInfoActivity calls again to reload. */
    @Override
    public boolean loadsWhenShown() {
        return false;
    }

    @Override
    public void initView() {
        teacher = (TeacherVo) getArguments().getSerializable("teacher");
        super.initView();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        page = 1;
        loadList();
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        if (teacher == null) {
            finishLoading();
            return;
        }
        ApiRequests.getTeacherCourseList(String.valueOf(teacher.getId()), page, callback);
    }

    @Override
    public void onTotal(int total) {
        TeacherDetailInfoActivity activity = (TeacherDetailInfoActivity) getActivity();
        if (activity != null) {
            activity.setCourseTabCount(total);
        }
    }

    @Override
    public List<CourseItemBean> parseRows(String json) {
        return JsonUtils.parseList(json, CourseItemBean[].class);
    }
}
