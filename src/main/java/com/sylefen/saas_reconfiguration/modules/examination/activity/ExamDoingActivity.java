package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import java.util.ArrayList;
import java.util.List;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.exam.question.ExamQuestionList;
import app.exam.question.QuestionDescriber;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.util2.EventPoster;
import app.util2.JsonUtils;
import study.evaluation.utils.EvaluationUtils;

/**
 * 答题：课后练习/考试的题目，限时的显示倒计时，交卷后进入成绩页（测评进入测评结果）。
 * <p>
 * 参数：_id 活动（试卷）id，examType 类型，duration 限时（分钟，0 不限时），ticket 本次答题凭证，
 * fromWhere 来源，courseId 课程 id，ExamActivityBean 活动信息，evaluation 是否测评。
 */
public class ExamDoingActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvExamTime)
    public TextView timeText;
    @BindView(id = R.id.mLayoutQuestions)
    public LinearLayout questionLayout;
    @BindView(id = R.id.mTvSubmitExam, click = true)
    public ColorTextView submitButton;

    public long examId;
    public int examType;
    public int duration;
    public int fromWhere;
    public long courseId;
    public String ticket;
    public ExamActivityBean activityBean;
    public boolean evaluation;
    public ExamQuestionList questionList;
    public CountDownTimer timer;
    public boolean submitted = false;

    @Override
    public void initLayout() {
        inflateContent(R.layout.exam_doing_activity);
    }

    @Override
    public void initData() {
        examId = getIntent().getLongExtra("_id", 0L);
        examType = getIntent().getIntExtra("examType", 0);
        duration = getIntent().getIntExtra("duration", 0);
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        courseId = getIntent().getLongExtra("courseId", 0L);
        ticket = getIntent().getStringExtra("ticket");
        activityBean = (ExamActivityBean) getIntent().getSerializableExtra("ExamActivityBean");
        evaluation = getIntent().getBooleanExtra("evaluation", false);

        header.initTitle(activityBean != null && activityBean.getName() != null ? activityBean.getName()
                : getString(R.string.exam_doing_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        questionList = new ExamQuestionList(context, questionLayout);
        // answerable questions without the results (ExamQuestionList maps showAnswers to the items' editable)
        questionList.setShowAnswers(true);
        loadQuestions();
    }

    public final void loadQuestions() {
        showLoading();
        ApiRequests.requestActivityDetail(examId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                List<ExamPaperQuestionsVo> papers = JsonUtils.parseList(result, ExamPaperQuestionsVo[].class);
                List<ExamQuestionVo> questions = QuestionDescriber.describe(papers);
                if (questions.isEmpty()) {
                    showToast(getString(R.string.exam_doing_activity_002));
                    finish();
                    return;
                }
                // 每题一份答案，按顺序与题目对应
                List<ExamSubmitBean> answers = new ArrayList<>();
                for (ExamQuestionVo question : questions) {
                    ExamSubmitBean answer = new ExamSubmitBean(parseId(ticket));
                    answer.setProbId(question.getId());
                    answer.setGroupId(question.getQuestionStemId());
                    answer.setQuestionTypeId(question.getQuestionTypeId());
                    answers.add(answer);
                }
                questionList.loadQuestions(questions, answers);
                startTimer();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                showToast(errorString);
                finish();
            }
        });
    }

    /** 限时答题：时间到自动交卷 */
    public final void startTimer() {
        if (duration <= 0) {
            timeText.setVisibility(View.GONE);
            return;
        }
        timeText.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(duration * 60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                timeText.setText(getString(R.string.exam_doing_activity_003,
                        String.format("%02d:%02d", seconds / 60, seconds % 60)));
            }

            @Override
            public void onFinish() {
                showToast(getString(R.string.exam_doing_activity_004));
                submit();
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.mTvSubmitExam) {
            new ConfirmDialog(context, getString(R.string.exam_doing_activity_005), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(boolean checked) {
                }

                @Override
                public void onSure(boolean checked) {
                    submit();
                }
            }).show();
        }
    }

    /** 交卷：凭证是本次答题记录的 id */
    public final void submit() {
        if (submitted) return;
        submitted = true;
        if (timer != null) timer.cancel();
        final long examResultId = parseId(ticket);
        List<ExamSubmitBean> answers = questionList.collectSubmitBeans();
        showLoading();
        ApiRequests.submitExam(examResultId, examId, answers.toArray(new ExamSubmitBean[0]), new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                EventPoster.postCircleFlag(examId, true);
                if (evaluation) {
                    EvaluationUtils.requestEvaluation(context, true, examId, examResultId, null);
                    return;
                }
                Intent intent = new Intent(context, ExamResultActivity.class);
                intent.putExtra("id", examId);
                intent.putExtra("type", examType);
                intent.putExtra("fromWhere", fromWhere);
                intent.putExtra("examResultId", examResultId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                submitted = false;
                showToast(errorString);
            }
        });
    }

    public static long parseId(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public void onBackPressed() {
        if (submitted) {
            super.onBackPressed();
            return;
        }
        new ConfirmDialog(context, getString(R.string.exam_doing_activity_006), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(boolean checked) {
            }

            @Override
            public void onSure(boolean checked) {
                finish();
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
    }
}
