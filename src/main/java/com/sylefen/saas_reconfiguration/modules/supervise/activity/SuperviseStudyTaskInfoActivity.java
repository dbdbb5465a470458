package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskItemVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 监督-学员的任务详情：学员、任务、完成进度和任务的每一项的完成情况。
 * 参数：userId 学员 id，taskId 任务 id。
 */
public class SuperviseStudyTaskInfoActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public ListView listView;

    public ImageView headerImage;
    public TextView userNameView;
    public TextView taskNameView;
    public TextView progressView;

    public long userId;
    public long taskId;
    public List<InspectorsTaskItemVo> items = new ArrayList<>();
    public ItemAdapter adapter;

    public static void start(Context context, long userId, long taskId) {
        Intent intent = new Intent(context, SuperviseStudyTaskInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.supervise_study_task_info_activity);
    }

    @Override
    public void initData() {
        userId = getIntent().getLongExtra("userId", 0L);
        taskId = getIntent().getLongExtra("taskId", 0L);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        header.setTitle(getString(R.string.supervise_study_task_info_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        View headerView = getLayoutInflater().inflate(R.layout.supervise_study_task_info_header, null);
        headerImage = (ImageView) headerView.findViewById(R.id.mIvHeader);
        userNameView = (TextView) headerView.findViewById(R.id.mTvUserName);
        taskNameView = (TextView) headerView.findViewById(R.id.mTvTaskName);
        progressView = (TextView) headerView.findViewById(R.id.mTvProgress);
        listView.addHeaderView(headerView, null, false);
        adapter = new ItemAdapter(context, items);
        listView.setAdapter(adapter);

        showLoading();
        loadTaskUser();
    }

    public final void loadTaskUser() {
        ApiRequests.loadTaskStudent(taskId, userId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                InspectorsTaskUserVo vo = JsonUtils.parseObject(json, InspectorsTaskUserVo.class);
                if (vo != null) {
                    ImageLoader.displayAvatar(headerImage, vo.getAvatar(), vo.getSex());
                    userNameView.setText(vo.getRealName());
                    taskNameView.setText(vo.getTaskName());
                    progressView.setText(vo.getTaskItemFinishedCount() + "/" + vo.getTaskItemCount());
                }
                loadItems();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    public final void loadItems() {
        // State type 0 asks for the items in every state.
        ApiRequests.loadTaskStateByStudent(taskId, userId, 0, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                dismissLoading();
                items.clear();
                items.addAll(JsonUtils.parseArray(json, InspectorsTaskItemVo[].class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    public class ItemAdapter extends ViewHolderListAdapter<InspectorsTaskItemVo> {

        public ItemAdapter(Context context, List<InspectorsTaskItemVo> list) {
            super(context, list, R.layout.supervise_study_task_item_row);
        }

        @Override
        public void bindView(ViewHolder holder, InspectorsTaskItemVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getItemName());
            holder.setText2(R.id.mTvType, item.getClassifyName());
            if (item.getFinishState() == 2) {
                holder.setText2(R.id.mTvState, getString(R.string.inspectors_task_user_list_adapter_008));
                holder.setText2(R.id.mTvTime, DateUtils.formatDateTime(item.getFinishTime()));
                holder.setVisible(R.id.mTvTime, true);
            } else {
                holder.setText2(R.id.mTvState, getString(R.string.supervise_task_activity_001));
                holder.setVisible(R.id.mTvTime, false);
            }
        }
    }
}
