package app.course.company;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.home.page.PagedListFragment;
import app.newclass.ui.ClassAdapter;
import app.redpoint.RedPointManager;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的班级：当前用户的企业班级和项目班级列表（分页 20），带班级红点。
 */
public class CompanyCourseFragment extends PagedListFragment<ClassDefineAllVo, ClassAdapter> {

    public List<ClassDefineAllVo> classList = new ArrayList<>();
    public List<RedPointVo> redPoints;
    public String[] noticeTypes = new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE",
            "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"};

    @Override
    public int getLayoutId() {
        return R.layout.company_course_fragment;
    }

    @Override
    public List<ClassDefineAllVo> getRows() {
        return classList;
    }

    @Override
    public ClassAdapter createAdapter() {
        return new ClassAdapter(context, classList, redPoints);
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    @Override
    public void initView() {
        registerEventBus();
        // The same class module (16384) as the class search screen.
        redPoints = RedPointManager.findRedPoints(16384L);
        super.initView();
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        // State 0 asks for the classes in every state.
        addTask(ApiRequests.fetchStatePage(0, page, pageSize, callback));
    }

    @Override
    public List<ClassDefineAllVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassDefineAllVo[].class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        if (event == null) {
            return;
        }
        redPoints.addAll(RedPointManager.filterRedPoints(event.getClassId(), noticeTypes));
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null || event.getType() != 1) {
            return;
        }
        redPoints.removeAll(RedPointManager.filterRedPoints(event.getClassId(), noticeTypes));
        adapter.notifyDataSetChanged();
    }
}
