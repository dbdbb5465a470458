package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResitListActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.core.main.module.course.launch.LaunchHelper;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import task.list.adapter.TaskDetailAdapter;

/**
 * 任务详情：任务名称、起止时间、完成进度，下面是任务的环节（课程、考试、问卷……）。
 * 参数：taskVo 待办列表里的任务，或 taskId。
 */
public class TaskDetailActivity extends SaasBaseActivity {

    // Looked up in initListeners rather than through @BindView: SaasBaseActivity binds only the
    // fields declared on the concrete class, and TaskDetailInfoActivity extends this one.
    public TitleBar2 header;
    public RefreshListView listView;

    public TextView titleText;
    public TextView timeText;
    public TextView progressText;

    public String taskId;
    public ToDoTaskVo taskVo;
    public List<TaskDetailItemVo> items = new ArrayList<>();
    public TaskDetailAdapter adapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.task_detail_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header = findViewById(R.id.mHeader);
        listView = findViewById(R.id.mListView);
        taskVo = (ToDoTaskVo) getIntent().getSerializableExtra("taskVo");
        taskId = taskVo != null ? String.valueOf(taskVo.getTaskId()) : getIntent().getStringExtra("taskId");
        header.initTitle(getString(R.string.task_detail_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        View head = LayoutInflater.from(context).inflate(R.layout.task_detail_activity_head, null);
        titleText = head.findViewById(R.id.mTvTaskTitle);
        timeText = head.findViewById(R.id.mTvTaskTime);
        progressText = head.findViewById(R.id.mTvTaskProgress);
        listView.addHeaderView(head, null, false);
        adapter = new TaskDetailAdapter(context, items);
        adapter.setItemClickListener(new TaskDetailAdapter.OnStageItemClickListener() {
            @Override
            public void onItemClick(int index) {
                openItem(items.get(index));
            }
        });
        listView.setAdapter(adapter);
        listView.setLoadMoreAble(false);
        if (taskVo != null) {
            showTask(taskVo);
        }
        loadItems();
    }

    /** 按环节类型打开：1 课程，2 考试（可补考时进补考列表），3 练习，4 问卷，5 投票，9 测评 */
    public void openItem(TaskDetailItemVo item) {
        String objId = String.valueOf(item.getObjId());
        if (item.getObjType() == 1) {
            LaunchHelper.openCourse(context, objId, "TASK", taskId);
        } else if (item.getObjType() == 2 && item.getIsAllowResit() == 1) {
            ExamResitListActivity.start(context, "TASK", Long.parseLong(taskId), item.getId(), 0L, true);
        } else if (item.getObjType() >= 2 && item.getObjType() <= 5) {
            startActivity(new Intent(context, TaskAndClassDetailActivity.class).putExtra("objId", item.getObjId())
                    .putExtra("examType", item.getObjType()).putExtra("taskItemId", item.getId()));
        } else if (item.getObjType() == 9) {
            startActivity(new Intent(context, EvaluationDetailActivity.class).putExtra("cpId", item.getObjId()));
        }
    }

    public final void showTask(ToDoTaskVo task) {
        titleText.setText(task.getTitle());
        timeText.setText(DateUtils.formatDate(task.getBeginTime()) + " - " + DateUtils.formatDate(task.getEndTime()));
        progressText.setText(getString(R.string.task_detail_activity_002, task.getTaskItemFinishedCount(), task.getTaskItemCount()));
    }

    /** 任务详情：环节列表，结果是对象时取其中的 taskItemLs */
    public void loadItems() {
        showLoading();
        ApiRequests.fetchTaskDetail(taskId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                items.clear();
                items.addAll(parseItems(result));
                adapter.notifyDataSetChanged();
                listView.finishRefresh();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                showToast(errorString);
            }
        });
    }

    public final List<TaskDetailItemVo> parseItems(String result) {
        try {
            if (result != null && result.trim().startsWith("{")) {
                JSONObject json = new JSONObject(result);
                if (taskVo == null) {
                    ToDoTaskVo task = JsonUtils.parseObject(result, ToDoTaskVo.class);
                    if (task != null) showTask(task);
                }
                JSONArray array = json.optJSONArray("taskItemLs");
                return array == null ? new ArrayList<TaskDetailItemVo>() : JsonUtils.parseList(array.toString(), TaskDetailItemVo[].class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonUtils.parseList(result, TaskDetailItemVo[].class);
    }
}
