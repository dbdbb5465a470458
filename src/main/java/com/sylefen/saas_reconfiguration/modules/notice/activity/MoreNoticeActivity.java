package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;

import app.api.request.ApiRequests;
import app.net.callback.ResponseCallback;

/**
 * Other notices (teacher, course, activity, circle, platform, PK, organisation ...): the notice
 * message records of all types.
 */
public class MoreNoticeActivity extends NoticeListActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MoreNoticeActivity.class);
        // A context that is not an activity (the application, a service) needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.more_notice_activity_001);
    }

    @Override
    public String[] getNoticeTypes() {
        return new String[]{"TEACHER_NOTICE", "AI_TRAIN_NOTICE", "ASSESS_NOTICE", "GAME_NOTICE",
                "COURSE_NOTICE", "ACTIVITY_NOTICE", "CIRCLE_NOTICE", "PLATFORM_NOTICE", "PK_NOTICE",
                "ORG_NOTICE", "INTERNAL_TRAINING_NOTICE", "INSPECTORS_NOTICE"};
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        ApiRequests.loadPointListByPage(page, pageSize, "", "", callback);
    }
}
