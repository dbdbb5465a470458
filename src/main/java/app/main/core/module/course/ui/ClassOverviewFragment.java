package app.main.core.module.course.ui;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目班级“概况”页：班级的活动（直播、作业、问卷、考试、签到……）列表，点开进入该活动的任务和记录；
 * 头部“班级统计”进入班级统计。
 * 参数：classId，mClassDefineVo。
 */
public class ClassOverviewFragment extends BaseFragment implements View.OnClickListener {

    /** Event types handed to ClassTaskListActivity; 4 (exam) is the one with resit exams. */
    public static final int EVENT_TYPE_OTHER = 0;
    public static final int EVENT_TYPE_LIVE = 1;
    public static final int EVENT_TYPE_HOMEWORK = 2;
    public static final int EVENT_TYPE_SURVEY = 3;
    public static final int EVENT_TYPE_EXAM = 4;
    public static final int EVENT_TYPE_SIGN = 5;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public long classId;
    public ClassDefineVo classDefineVo;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassEventRefVo> events = new ArrayList<>();
    public EventAdapter adapter;
    public View statisticsView;

    @Override
    public int getLayoutId() {
        return R.layout.class_overview_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            classDefineVo = (ClassDefineVo) getArguments().getSerializable("mClassDefineVo");
        }
        View headerView = View.inflate(context, R.layout.class_overview_header, null);
        TextView nameView = (TextView) headerView.findViewById(R.id.mTvClassName);
        nameView.setText(classDefineVo == null ? "" : classDefineVo.getClassName());
        statisticsView = headerView.findViewById(R.id.mTvStatistics);
        statisticsView.setOnClickListener(this);
        listView.addHeaderView(headerView, null, false);

        adapter = new EventAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadEvents();
            }

            @Override
            public void onLoadMore() {
                loadEvents();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        page = 1;
        loadEvents();
    }

    public final void loadEvents() {
        // eventRefId 0 and type 0 ask for every event of the class.
        addTask(ApiRequests.loadEventList(classId, 0L, 0, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<ClassEventRefVo> list = JsonUtils.parseArray(json, ClassEventRefVo[].class);
                if (page == 1) {
                    events.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                events.addAll(list);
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

    public static int eventType(ClassEventRefVo vo) {
        String code = vo.getEventCode();
        if (ViewUtils.textEquals(ClassEventRefVo.CODE_LIVE, code)) {
            return EVENT_TYPE_LIVE;
        } else if (ViewUtils.textEquals(ClassEventRefVo.CODE_HOMEWORK, code)) {
            return EVENT_TYPE_HOMEWORK;
        } else if (ViewUtils.textEquals(ClassEventRefVo.CODE_SURVEY, code)
                || ViewUtils.textEquals(ClassEventRefVo.CODE_TEACHER_SATISFACTION_SURVEY, code)
                || ViewUtils.textEquals(ClassEventRefVo.CODE_COURSE_SATISFACTION_SURVEY, code)) {
            return EVENT_TYPE_SURVEY;
        } else if (ViewUtils.textEquals(ClassEventRefVo.CODE_EXAM, code)) {
            return EVENT_TYPE_EXAM;
        } else if (ViewUtils.textEquals(ClassEventRefVo.CODE_SIGN, code)) {
            return EVENT_TYPE_SIGN;
        }
        return EVENT_TYPE_OTHER;
    }

    @Override
    public void onClick(View v) {
        if (v == statisticsView) {
            ClassStatisticalActivity.launch(context, classId);
        }
    }

    public class EventAdapter extends ViewHolderListAdapter<ClassEventRefVo> {

        public EventAdapter() {
            super(ClassOverviewFragment.this.context, events, R.layout.class_overview_event_item);
        }

        @Override
        public void bindView(ViewHolder holder, final ClassEventRefVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getEventObjName());
            holder.setText2(R.id.mTvType, item.getEventName());
            if (item.getLessonBeginTime() > 0 && item.getLessonEndTime() > 0) {
                holder.setText2(R.id.mTvTime, DateUtils.formatDateTime(item.getLessonBeginTime()) + " - " + DateUtils.formatDateTime(item.getLessonEndTime()));
                holder.setVisible(R.id.mTvTime, true);
            } else {
                holder.setVisible(R.id.mTvTime, false);
            }
            int state;
            switch (item.getTimeState()) {
                case ClassEventRefVo.TIME_STATE_TYPE_NO_START:
                    state = R.string.class_overview_fragment_002;
                    break;
                case ClassEventRefVo.TIME_STATE_TYPE_START:
                    state = R.string.class_overview_fragment_003;
                    break;
                default:
                    state = R.string.class_overview_fragment_004;
                    break;
            }
            holder.setText2(R.id.mTvState, getString(state));
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int classState = classDefineVo == null ? 0 : classDefineVo.getState();
                    ClassTaskListActivity.start(context, classId, classState, item, eventType(item), true);
                }
            });
        }
    }
}
