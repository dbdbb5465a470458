package app.core.main.ui.enterprise.newclass.fragment;

import android.view.View;
import android.widget.ListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassStageStatisticsVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人数据：当前用户在班级每个阶段的完成项数和完成率。
 * 参数：classId 班级 id（字符串）。
 */
public class PersonalFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mEmptyView)
    public EmptyView emptyView;

    public String classId;
    public List<ClassStageStatisticsVo> stages = new ArrayList<>();
    public StageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.class_stage_statistics_fragment;
    }

    @Override
    public void initView() {
        classId = getArguments() != null ? getArguments().getString("classId") : null;
        adapter = new StageAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        showLoading();
        ApiRequests.queryClassOrg(classId, new PagedJsonCallback() {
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
            super(PersonalFragment.this.context, stages, R.layout.class_stage_statistics_item);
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
