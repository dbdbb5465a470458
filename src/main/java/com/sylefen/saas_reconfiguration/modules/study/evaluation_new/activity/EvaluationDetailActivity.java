package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.exam.question.QuestionDescriber;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import study.evaluation.utils.EvaluationUtils;

/**
 * 测评详情: 测评的名称、图标和介绍; 开始测评进入答题(交卷到测评的 submitExamWithQuestions, 交卷后看测评结果), 可查看我的测评结果(没有结果时提示)。
 */
public class EvaluationDetailActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mIvIcon)
    public ImageView ivIcon;
    @BindView(id = R.id.mTvTitle)
    public TextView tvTitle;
    @BindView(id = R.id.mTvDesc)
    public TextView tvDesc;
    @BindView(id = R.id.mTvStart, click = true)
    public TextView tvStart;
    @BindView(id = R.id.mTvResult, click = true)
    public TextView tvResult;

    public long cpId;
    public CpCpqVo cpq;

    @Override
    public void initLayout() {
        inflateContent(R.layout.evaluation_detail_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        cpId = getIntent().getLongExtra("cpId", 0L);
        header.setTitle(getString(R.string.evaluation_detail_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        showLoading();
        ApiRequests.fetchCpqDetail(cpId, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String json, int total, String msg) {
                dismissLoading();
                cpq = JsonUtils.parseObject(json, CpCpqVo.class);
                if (cpq == null) {
                    return;
                }
                tvTitle.setText(cpq.getName());
                tvDesc.setText(cpq.getIntro());
                ImageLoader.load(ivIcon, cpq.getIcon());
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvResult) {
            EvaluationUtils.requestEvaluation(this, false, cpId, 0L, null);
        } else if (view == tvStart && cpq != null) {
            // 测评按问卷答题(类型 4: 不计分)
            ExamActivityBean exam = new ExamActivityBean();
            exam.setId(cpId);
            exam.setName(cpq.getName());
            QuestionDescriber.openExam(this, exam, 4, false, false, true);
        }
    }
}
