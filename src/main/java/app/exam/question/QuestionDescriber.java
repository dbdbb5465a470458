package app.exam.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;

import java.util.ArrayList;
import java.util.List;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;

/**
 * 试卷题目的整理与进入答题：把试卷各部分的题目排成一个列表，给出正确答案文字，打开答题页。
 */
public class QuestionDescriber {

    /** 单选、多选、判断题的选项字母 */
    public static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 试卷各部分的题目按顺序排成一个列表；组合题（类型 8）保留为一题，它的小题在 getExamQuestionVos 里
     */
    public static List<ExamQuestionVo> convertQuestions(List<ExamPaperQuestionsVo> papers) {
        List<ExamQuestionVo> questions = new ArrayList<>();
        if (papers == null) return questions;
        for (ExamPaperQuestionsVo paper : papers) {
            if (paper != null && paper.getExamQuestionVos() != null) {
                for (ExamQuestionVo question : paper.getExamQuestionVos()) {
                    if (question != null) questions.add(question);
                }
            }
        }
        return questions;
    }

    /**
     * 答题卡用：组合题展开成它的小题，其余题目不变
     */
    public static List<ExamQuestionVo> describe(List<ExamPaperQuestionsVo> papers) {
        List<ExamQuestionVo> questions = new ArrayList<>();
        for (ExamQuestionVo question : convertQuestions(papers)) {
            if (question.getQuestionTypeId() == 8 && question.getExamQuestionVos() != null) {
                questions.addAll(question.getExamQuestionVos());
            } else {
                questions.add(question);
            }
        }
        return questions;
    }

    /** 第一部分的试卷 id，没有时为 0 */
    public static long getPaperId(List<ExamPaperQuestionsVo> papers) {
        if (papers == null || papers.isEmpty() || papers.get(0) == null) return 0L;
        return papers.get(0).getId();
    }

    /**
     * 正确答案：选择题是正确选项的字母（如 "AC"），填空/问答题是参考答案
     */
    public static String getAnswerText(ExamQuestionVo question) {
        if (question == null) return "";
        List<ExamQuestionOptionVo> options = question.getExamQuestionOptionVos();
        StringBuilder letters = new StringBuilder();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                ExamQuestionOptionVo option = options.get(i);
                if (option != null && option.isCorrectAnswer()) {
                    letters.append(i < LETTERS.length() ? LETTERS.charAt(i) : '?');
                }
            }
        }
        if (letters.length() > 0) return letters.toString();
        return TextUtils.isEmpty(question.getResult()) ? "" : question.getResult();
    }

    /**
     * 进入考试答题
     *
     * @param showHistory 答题页交卷后的成绩页是否显示历史记录入口
     * @param fromTask    是否从任务进入
     */
    public static void openExam(final Context context, ExamActivityBean exam, int examType, boolean showHistory, boolean fromTask) {
        openExam(context, exam, examType, showHistory, fromTask, false);
    }

    /** @param evaluation 是测评：交卷后看测评的结果 */
    public static void openExam(final Context context, ExamActivityBean exam, int examType, boolean showHistory, boolean fromTask, boolean evaluation) {
        if (context == null || exam == null) return;
        final Intent intent = new Intent(context, ExamDoingActivity.class);
        intent.putExtra("evaluation", evaluation);
        intent.putExtra("_id", exam.getId());
        intent.putExtra("examType", examType);
        intent.putExtra("duration", exam.getTotalTime());
        intent.putExtra("ExamActivityBean", exam);
        intent.putExtra("showHistory", showHistory);
        intent.putExtra("fromTask", fromTask);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 答题凭证（本次答题记录的 id）先从 checkExamAuth 取，同课程练习的入口
        ApiRequests.checkExamAuth(exam.getId(), 1, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onListResult(String json, int total, String msg) {
                ExamAuthVo authVo = JsonUtils.fromJson(json, ExamAuthVo.class);
                if (authVo == null) {
                    ToastUtils.showToast(context.getString(R.string.course_info_activity_046));
                    return;
                }
                intent.putExtra("ticket", authVo.getTicket());
                context.startActivity(intent);
            }
        });
    }

    public static void openExamDetail(Context context, ExamActivityBean exam, int examType, boolean showHistory, boolean fromTask) {
        openExam(context, exam, examType, showHistory, fromTask);
    }
}
