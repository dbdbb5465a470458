package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.exam.question.QuestionDescriber;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;

/**
 * 任务/班级里的考试、练习、问卷、投票的详情：名称、限时，点“开始”进入答题。
 * 参数：objId 活动 id，examType 类型（2 考试 3 练习 4 问卷 5 投票）。
 */
public class TaskAndClassDetailActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvActivityName)
    public TextView nameText;
    @BindView(id = R.id.mTvActivityInfo)
    public TextView infoText;
    @BindView(id = R.id.mTvActivityStart, click = true)
    public ColorTextView startButton;

    public long objId;
    public int examType;
    public ExamActivityBean activityBean;

    @Override
    public void initLayout() {
        inflateContent(R.layout.task_and_class_detail_activity);
    }

    @Override
    public void initData() {
        objId = getIntent().getLongExtra("objId", 0L);
        examType = getIntent().getIntExtra("examType", 2);
        header.initTitle(getString(R.string.task_and_class_detail_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        startButton.setEnabled(false);
        showLoading();
        ApiRequests.fetchActivity(objId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                activityBean = JsonUtils.parseObject(result, ExamActivityBean.class);
                if (activityBean == null) {
                    showToast(getString(R.string.scho_null_data));
                    return;
                }
                nameText.setText(activityBean.getName());
                infoText.setText(activityBean.getTotalTime() > 0
                        ? getString(R.string.task_and_class_detail_activity_002, activityBean.getTotalTime())
                        : getString(R.string.task_and_class_detail_activity_003));
                startButton.setEnabled(true);
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                showToast(errorString);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.mTvActivityStart && activityBean != null) {
            QuestionDescriber.openExam(context, activityBean, examType, true, true);
        }
    }
}
