package app.main.core.ui.project.fragment;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.course.resource.CourseTaskStatus;
import app.course.resource.ResourceOpener;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级任务：一个活动里还没完成的资源（课程、考试、问卷……），点开去学习或完成。
 * 参数：classId，eventObjId，eventType，canFinishItem，isStudent。ClassTaskListActivity 切换标签时
 * 再次调用 initListeners 来重新加载。
 */
public class ClassTaskFragment extends PagedListFragment<ClassResVo, ClassTaskFragment.ResAdapter> {

    /** stateType sent with the event resource list: 1 still to do, 2 done. */
    public static final int STATE_TYPE = 1;

    public long classId;
    public long eventObjId;
    public int eventType;
    public boolean canFinishItem;
    public boolean isStudent;
    public List<ClassResVo> resources = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.class_task_fragment;
    }

    /** The stateType this list asks for. */
    protected int getStateType() {
        return STATE_TYPE;
    }

    @Override
    public List<ClassResVo> getRows() {
        return resources;
    }

    @Override
    public ResAdapter createAdapter() {
        return new ResAdapter();
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    /** Loads from initListeners, which ClassTaskListActivity calls again to reload. */
    @Override
    public boolean loadsWhenShown() {
        return false;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            eventObjId = getArguments().getLong("eventObjId", 0L);
            eventType = getArguments().getInt("eventType", 0);
            canFinishItem = getArguments().getBoolean("canFinishItem", false);
            isStudent = getArguments().getBoolean("isStudent", false);
        }
        super.initView();
    }

    @Override
    public void initListeners() {
        showLoading();
        page = 1;
        loadList();
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        addTask(ApiRequests.fetchClassEvents(classId, eventType, eventObjId, getStateType(), page, pageSize, callback));
    }

    @Override
    public List<ClassResVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassResVo[].class);
    }

    public class ResAdapter extends ViewHolderListAdapter<ClassResVo> {

        public ResAdapter() {
            super(ClassTaskFragment.this.context, resources, R.layout.class_task_res_item);
        }

        @Override
        public void bindView(ViewHolder holder, final ClassResVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getResName());
            holder.setVisible(R.id.mTvNeed, item.getIsCompulsory() == 1);
            TextView typeView = (TextView) holder.findView(R.id.mTvType);
            typeView.setVisibility(View.VISIBLE);
            CourseTaskStatus.setStatusText(typeView, item.getResType(), null, -1, -1);
            holder.setText2(R.id.mTvColumn, item.getColumnName());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceOpener.openResource(context, item.getResId(), classId, item.getEventResId(), canFinishItem);
                }
            });
        }
    }
}
