package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;

/**
 * 课后练习成绩：最好的一次成绩和是否通过，可以查看答题详情。
 */
public class CourseExercisesResultActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvExerciseScore)
    public TextView scoreText;
    @BindView(id = R.id.mTvExerciseState)
    public TextView stateText;
    @BindView(id = R.id.mTvExerciseDetail, click = true)
    public ColorTextView detailButton;

    public long examId;
    public long courseId;
    public ExamResultVo resultVo;

    public static void start(Context context, long examId, long courseId) {
        Intent intent = new Intent(context, CourseExercisesResultActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.course_exercises_result_activity);
    }

    @Override
    public void initData() {
        examId = getIntent().getLongExtra("examId", 0L);
        courseId = getIntent().getLongExtra("courseId", 0L);
        header.initTitle(getString(R.string.course_exercises_result_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        detailButton.setVisibility(View.GONE);
        showLoading();
        ApiRequests.fetchExamDetail(examId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                resultVo = JsonUtils.parseObject(result, ExamResultVo.class);
                if (resultVo == null) {
                    stateText.setText(getString(R.string.course_exercises_result_activity_002));
                    return;
                }
                scoreText.setText(getString(R.string.course_exercises_result_activity_003, formatScore(resultVo.getScore())));
                stateText.setText(getString(resultVo.isPassed() ? R.string.course_exercises_result_activity_004
                        : R.string.course_exercises_result_activity_005));
                stateText.setSelected(resultVo.isPassed());
                detailButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                showToast(errorString);
            }
        });
    }

    public static String formatScore(double score) {
        return score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.mTvExerciseDetail && resultVo != null) {
            Intent intent = new Intent(context, ExamResultActivity.class);
            intent.putExtra("id", examId);
            intent.putExtra("type", 21);
            intent.putExtra("fromWhere", 7);
            intent.putExtra("examResultId", resultVo.getId());
            startActivity(intent);
        }
    }
}
