package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassVoteOptionVo;

import app.util2.ViewUtils;

/**
 * 班级投票详情：投票内容、各选项的票数和占比，以及评论（同班级话题）。
 * 参数：classId，id（投票的 interactId）。
 */
public class ClassVoteInfoActivity extends ClassTopicInfoActivity {

    public static void start(Context context, long classId, long id) {
        Intent intent = new Intent(context, ClassVoteInfoActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getTitleRes() {
        return R.string.class_vote_info_activity_001;
    }

    @Override
    public void bindExtra(ClassInteractVo interact) {
        extraLayout.removeAllViews();
        if (ViewUtils.isEmpty(interact.getVoteOptions())) {
            extraLayout.setVisibility(View.GONE);
            return;
        }
        for (ClassVoteOptionVo option : interact.getVoteOptions()) {
            View item = getLayoutInflater().inflate(R.layout.class_vote_option_item, extraLayout, false);
            ((TextView) item.findViewById(R.id.mTvOption)).setText(option.getContent());
            ((TextView) item.findViewById(R.id.mTvVoteCount)).setText(getString(R.string.class_vote_info_activity_002, option.getVoteCount()));
            ((TextView) item.findViewById(R.id.mTvVoteRate)).setText(option.getVoteRate());
            extraLayout.addView(item);
        }
        extraLayout.setVisibility(View.VISIBLE);
    }
}
