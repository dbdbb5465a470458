package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;

import app.api.request.ApiRequests;
import app.net.callback.ResponseCallback;

/**
 * Task notices: the task message records.
 */
public class TaskNoticeActivity extends NoticeListActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskNoticeActivity.class);
        // A context that is not an activity (the application, a service) needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.task_notice_activity_001);
    }

    @Override
    public String[] getNoticeTypes() {
        return new String[]{"TASK_NOTICE"};
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        ApiRequests.queryTaskMessageRecord(page, pageSize, "", "", callback);
    }
}
