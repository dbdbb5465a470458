/*
 * Opens the like list from a user detail page. A tap first shows a message built from practice
 * string resources, with the study record id under its key, then starts PracticeLikeUsersActivity.
 */
package app.practice.listener;

import android.content.Intent;
import android.view.View;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeLikeUsersActivity;
import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;

import app.params.MessageParams;

/**
 * 点赞用户列表的点击处理逻辑
 */
public class LikeUsersClickListener implements View.OnClickListener {
    public final PracticeUserDetailActivity activity;

    public LikeUsersClickListener(PracticeUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageParams.of(R.string.practice_point, R.string.practice_enter_like_list)
                .put(activity.getString(R.string.key_record_id), activity.studyRecordId).show(MessageParams.resolveString(R.string.practice_point));
        Intent intent = new Intent(activity, PracticeLikeUsersActivity.class);
        // The record id travels under the extra key QUES_BANK_ID, which the receiving activity
        // must read by that exact name.
        intent.putExtra("QUES_BANK_ID", activity.studyRecordId);
        activity.startActivity(intent);
    }
}
