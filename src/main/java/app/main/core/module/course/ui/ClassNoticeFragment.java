package app.main.core.module.course.ui;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.newclass.ui.NoticeAdapter;
import app.redpoint.RedPointManager;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目班级“公告”页：班级公告列表（分页 20）。打开后清掉这个班级的公告红点。
 * 参数：classId。
 */
public class ClassNoticeFragment extends PagedListFragment<CourseNoticeInfoVo, NoticeAdapter> {

    public long classId;
    public List<CourseNoticeInfoVo> notices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.class_notice_fragment;
    }

    @Override
    public List<CourseNoticeInfoVo> getRows() {
        return notices;
    }

    @Override
    public NoticeAdapter createAdapter() {
        return new NoticeAdapter(context, notices);
    }

    @Override
    public int getEmptyType() {
        return 4;
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    @Override
    public void initView() {
        classId = getArguments() != null ? getArguments().getLong("classId", 0L) : 0L;
        super.initView();
    }

    @Override
    public void onCreateData() {
        // Same module code (262144) as the red point checked by ProjectClassActivity.
        RedPointManager.clearRedPoint(262144L, classId);
        super.onCreateData();
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        addTask(ApiRequests.queryClassNotice(classId, page, pageSize, callback));
    }

    @Override
    public List<CourseNoticeInfoVo> parseRows(String json) {
        return JsonUtils.parseArray(json, CourseNoticeInfoVo[].class);
    }
}
