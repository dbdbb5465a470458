package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;

import app.api.request.ApiRequests;
import app.exam.question.QuestionDescriber;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 试卷库: 按类型(1 考试, 2 练习, 3 问卷)列出可做的试卷, 分页; 点一份进入试卷说明, 右侧"记录"看我的作答历史。
 */
public class ExamLabActivity extends PagedListActivity<ExamActivityBean> {

    public int examType;

    public static void launch(Context context, int examType, String title) {
        Intent intent = new Intent(context, ExamLabActivity.class);
        intent.putExtra("examType", examType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public String getListTitle() {
        examType = getIntent().getIntExtra("examType", 1);
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.exam_lab_activity_001) : title;
    }

    @Override
    public int getItemLayout() {
        return R.layout.exam_lab_activity_item;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        // Classify 0 and no search name list every paper of the type.
        ApiRequests.searchClassify(examType, 0L, page, pageSize, "", callback);
    }

    @Override
    public List<ExamActivityBean> parseRows(String json) {
        return JsonUtils.parseList(json, ExamActivityBean[].class);
    }

    @Override
    public void bindRow(ViewHolder holder, final ExamActivityBean exam, int position) {
        holder.setText2(R.id.mTvTitle, exam.getName());
        holder.setText2(R.id.mTvTime, exam.getTotalTime() > 0 ? getString(R.string.exam_lab_activity_002, exam.getTotalTime()) : "");
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDescriber.openExamDetail(ExamLabActivity.this, exam, examType, true, false);
            }
        });
        holder.findView(R.id.mTvHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExamLabActivity.this, ExamHistoryActivity.class);
                intent.putExtra("examId", exam.getId());
                startActivity(intent);
            }
        });
    }
}
