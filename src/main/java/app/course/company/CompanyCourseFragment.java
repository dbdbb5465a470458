package app.course.company;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.newclass.ui.ClassAdapter;
import app.redpoint.RedPointManager;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的班级：当前用户的企业班级和项目班级列表（分页 20），带班级红点。
 */
public class CompanyCourseFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public int page = 1;
    public final int pageSize = 20;
    public List<ClassDefineAllVo> classList = new ArrayList<>();
    public List<RedPointVo> redPoints;
    public ClassAdapter adapter;
    public String[] noticeTypes = new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE",
            "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"};

    @Override
    public int getLayoutId() {
        return R.layout.company_course_fragment;
    }

    @Override
    public void initView() {
        registerEventBus();
        // The same class module (16384) as the class search screen.
        redPoints = RedPointManager.findRedPoints(16384L);
        adapter = new ClassAdapter(context, classList, redPoints);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadClasses();
            }

            @Override
            public void onLoadMore() {
                loadClasses();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        page = 1;
        loadClasses();
    }

    public final void loadClasses() {
        // State 0 asks for the classes in every state.
        addTask(ApiRequests.fetchStatePage(0, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<ClassDefineAllVo> list = JsonUtils.parseArray(json, ClassDefineAllVo[].class);
                if (page == 1) {
                    classList.clear();
                }
                // A full page means another may follow.
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                classList.addAll(list);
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
