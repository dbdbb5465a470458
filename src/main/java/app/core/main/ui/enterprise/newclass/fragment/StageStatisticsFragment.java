package app.core.main.ui.enterprise.newclass.fragment;

import android.view.View;
import android.widget.ListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassStageStatisticsVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级阶段统计列表：每个阶段的完成数和完成率。子类给出取阶段统计的请求。
 * 参数：classId 班级 id（字符串）。
 */
public abstract class StageStatisticsFragment extends BaseFragment {

    public ListView listView;
    public EmptyView emptyView;

    public String classId;
    public List<ClassStageStatisticsVo> stages = new ArrayList<>();
    public StageAdapter adapter;

    /** Asks for the stage statistics of the class. */
    public abstract void requestStages(String classId, PagedJsonCallback callback);

    @Override
    public int getLayoutId() {
        return R.layout.class_stage_statistics_fragment;
    }

    @Override
    public void initView() {
        // The fields live in this base class, which injectViews does not scan, so they are looked
        // up here.
        listView = findView(R.id.mListView);
        emptyView = findView(R.id.mEmptyView);
        classId = getArguments() != null ? getArguments().getString("classId") : null;
        adapter = new StageAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        showLoading();
        requestStages(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                dismissLoading();
                stages.clear();
                stages.addAll(JsonUtils.parseArray(json, ClassStageStatisticsVo[].class));
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(stages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    public class StageAdapter extends ViewHolderListAdapter<ClassStageStatisticsVo> {

        public StageAdapter() {
            super(StageStatisticsFragment.this.context, stages, R.layout.class_stage_statistics_item);
        }

        @Override
        public void bindView(ViewHolder holder, ClassStageStatisticsVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getStageName());
            V4_LineProgressView progressView = (V4_LineProgressView) holder.findView(R.id.mProgressBar);
            progressView.setLineMaxProgress(item.getTotalCount());
            progressView.setLineProgress(item.getFinishCount());
            holder.setText2(R.id.mTvFinishNum, item.getFinishCount() + "/" + item.getTotalCount());
            holder.setText2(R.id.mTvFinishRate, item.getFinishRate());
        }
    }
}
