package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 任务详情（按任务 id 打开，如扫码、待办里未开始的任务）。
 */
public class TaskDetailInfoActivity extends TaskDetailActivity {

    /**
     * @param showItems 是否显示任务环节（任务信息和环节由同一个请求返回）
     */
    public static void start(Context context, String taskId, boolean showItems) {
        Intent intent = new Intent(context, TaskDetailInfoActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("showItems", showItems);
        context.startActivity(intent);
    }
}
