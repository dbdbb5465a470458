package app.main.core.ui.project.fragment;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.course.resource.CourseTaskStatus;
import app.course.resource.ResourceOpener;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级任务：一个活动里还没完成的资源（课程、考试、问卷……），点开去学习或完成。
 * 参数：classId，eventObjId，eventType，canFinishItem，isStudent。ClassTaskListActivity 切换标签时
 * 再次调用 initListeners 来重新加载。
 */
public class ClassTaskFragment extends BaseFragment {

    /** stateType sent with the event resource list: 1 still to do, 2 done. */
    public static final int STATE_TYPE = 1;

    // looked up in initView rather than bound, so that ClassRecordFragment shares it
    public RefreshListView listView;

    public long classId;
    public long eventObjId;
    public int eventType;
    public boolean canFinishItem;
    public boolean isStudent;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassResVo> resources = new ArrayList<>();
    public ResAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.class_task_fragment;
    }

    /** The stateType this list asks for. */
    protected int getStateType() {
        return STATE_TYPE;
    }

    @Override
    public void initView() {
        listView = findView(R.id.mListView);
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            eventObjId = getArguments().getLong("eventObjId", 0L);
            eventType = getArguments().getInt("eventType", 0);
            canFinishItem = getArguments().getBoolean("canFinishItem", false);
            isStudent = getArguments().getBoolean("isStudent", false);
        }
        adapter = new ResAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadResources();
            }

            @Override
            public void onLoadMore() {
                loadResources();
            }
        });
    }

    @Override
    public void initListeners() {
        showLoading();
        page = 1;
        loadResources();
    }

    public final void loadResources() {
        addTask(ApiRequests.fetchClassEvents(classId, eventType, eventObjId, getStateType(), page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<ClassResVo> list = JsonUtils.parseArray(json, ClassResVo[].class);
                if (page == 1) {
                    resources.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                resources.addAll(list);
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
