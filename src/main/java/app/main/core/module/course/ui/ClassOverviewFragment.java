package app.main.core.module.course.ui;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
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
public class ClassOverviewFragment extends PagedListFragment<ClassEventRefVo, ClassOverviewFragment.EventAdapter>
        implements View.OnClickListener {

    /** Event types handed to ClassTaskListActivity; 4 (exam) is the one with resit exams. */
    public static final int EVENT_TYPE_OTHER = 0;
    public static final int EVENT_TYPE_LIVE = 1;
    public static final int EVENT_TYPE_HOMEWORK = 2;
    public static final int EVENT_TYPE_SURVEY = 3;
    public static final int EVENT_TYPE_EXAM = 4;
    public static final int EVENT_TYPE_SIGN = 5;

    public long classId;
    public ClassDefineVo classDefineVo;
    public List<ClassEventRefVo> events = new ArrayList<>();
    public View statisticsView;

    @Override
    public int getLayoutId() {
        return R.layout.class_overview_fragment;
    }

    @Override
    public List<ClassEventRefVo> getRows() {
        return events;
    }

    @Override
    public EventAdapter createAdapter() {
        return new EventAdapter();
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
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
        super.initView();
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        // eventRefId 0 and type 0 ask for every event of the class.
        addTask(ApiRequests.loadEventList(classId, 0L, 0, page, pageSize, callback));
    }

    @Override
    public List<ClassEventRefVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassEventRefVo[].class);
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
