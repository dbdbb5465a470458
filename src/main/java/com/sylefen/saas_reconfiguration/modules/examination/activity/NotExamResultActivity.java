package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.DateUtils;
import app.util2.JsonUtils;

/**
 * 问卷/投票（没有分数的活动）的提交结果：已提交及提交时间。
 * 参数：id 活动 id，type 4 问卷 5 投票，fromWhere 来源。
 */
public class NotExamResultActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvNotExamName)
    public TextView nameText;
    @BindView(id = R.id.mTvNotExamState)
    public TextView stateText;
    @BindView(id = R.id.mTvNotExamTime)
    public TextView timeText;

    public long activityId;
    public int type;

    @Override
    public void initLayout() {
        inflateContent(R.layout.not_exam_result_activity);
    }

    @Override
    public void initData() {
        activityId = getIntent().getLongExtra("id", 0L);
        type = getIntent().getIntExtra("type", 4);
        header.initTitle(getString(type == 5 ? R.string.not_exam_result_activity_002 : R.string.not_exam_result_activity_001),
                new TitleBar2.HeaderBackListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                });
        stateText.setText(getString(R.string.not_exam_result_activity_003));
        showLoading();
        ApiRequests.fetchExamDetail(activityId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                ExamResultVo vo = JsonUtils.parseObject(result, ExamResultVo.class);
                if (vo != null) {
                    nameText.setText(vo.getExamName());
                    if (vo.getSubmitTime() > 0) {
                        timeText.setText(getString(R.string.not_exam_result_activity_004, DateUtils.formatDate(vo.getSubmitTime())));
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                showToast(errorString);
            }
        });
    }
}
