package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.net.callback.ResponseCallback;
import app.redpoint.RedPointManager;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;
import task.list.adapter.ToDoTaskAdapter;

import java.util.List;

/**
 * 学习任务: 我进行中的任务, 分页; 从快捷方式进入时只列该任务分类(taskType 1 到 3)。有未读任务通知的任务带红点。
 */
public class AllTaskActivity extends PagedListActivity<ToDoTaskVo> {

    @Override
    public String getListTitle() {
        return getString(R.string.all_task_activity_001);
    }

    @Override
    public ViewHolderListAdapter<ToDoTaskVo> createAdapter() {
        return new ToDoTaskAdapter(this, rows, RedPointManager.getRedPoints(new String[]{"TASK_NOTICE"}));
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        // State 1 asks for the tasks still in progress; classify 0 means every classify.
        ApiRequests.fetchTaskList(pageSize, page, 1, getIntent().getIntExtra("taskType", 0), callback);
    }

    @Override
    public List<ToDoTaskVo> parseRows(String json) {
        return JsonUtils.parseList(json, ToDoTaskVo[].class);
    }
}
