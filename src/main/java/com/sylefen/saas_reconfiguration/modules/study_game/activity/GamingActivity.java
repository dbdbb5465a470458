package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关答题: 依次完成这一关的各项内容; 每项内容的题目逐题作答(单选或多选), 答完一项就保存这一项的得分
 * 和答对题数, 全部完成后打开闯关结果。
 */
public class GamingActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvProgress)
    public TextView tvProgress;
    @BindView(id = R.id.mTvQuestion)
    public TextView tvQuestion;
    @BindView(id = R.id.mListView)
    public ListView optionList;
    @BindView(id = R.id.mTvNext, click = true)
    public TextView tvNext;

    public String gameId;
    public String questId;
    public String taskItemId;
    public boolean needTake;
    public StartPassVo passVo;

    public int contentIndex;
    public PassPaperQuestionsVo paper;
    public int questionIndex;
    public int score;
    public int correctCount;

    public static void start(Context context, String gameId, String questId, String questName, StartPassVo passVo,
                             String taskItemId, boolean needTake) {
        Intent intent = new Intent(context, GamingActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        intent.putExtra("questName", questName);
        intent.putExtra("passVo", passVo);
        intent.putExtra("taskItemId", taskItemId);
        intent.putExtra("needTake", needTake);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.gaming_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
        taskItemId = getIntent().getStringExtra("taskItemId");
        needTake = getIntent().getBooleanExtra("needTake", false);
        passVo = (StartPassVo) getIntent().getSerializableExtra("passVo");
        header.setTitle(getIntent().getStringExtra("questName"), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        if (passVo == null || ViewUtils.isEmpty(passVo.getRoundMinContentLs())) {
            showToast(getString(R.string.gaming_activity_001));
            finish();
            return;
        }
        contentIndex = 0;
        loadContent();
    }

    public final void loadContent() {
        StartPassInfoVo info = passVo.getRoundMinContentLs().get(contentIndex);
        // The saved content's paper is let go, so Next after a failed load does not save it again.
        paper = null;
        showLoading();
        ApiRequests.submitQuestContent(info.getQuestContentId(), info.getContentType(), info.getContentId(), passVo.getQuestInstId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int total, String msg) {
                dismissLoading();
                paper = JsonUtils.fromJson(data, PassPaperQuestionsVo.class);
                questionIndex = 0;
                score = 0;
                correctCount = 0;
                if (paper == null || ViewUtils.isEmpty(paper.getExamQuestionVos())) {
                    // A content without questions counts as done.
                    saveContentResult();
                    return;
                }
                showQuestion();
            }
        });
    }

    public final void showQuestion() {
        ExamQuestionVo question = paper.getExamQuestionVos().get(questionIndex);
        tvProgress.setText(getString(R.string.gaming_activity_002, questionIndex + 1, paper.getExamQuestionVos().size()));
        tvQuestion.setText(question.getContent());
        List<String> options = new ArrayList<>();
        if (question.getExamQuestionOptionVos() != null) {
            for (ExamQuestionOptionVo option : question.getExamQuestionOptionVos()) {
                options.add(option.getContent());
            }
        }
        boolean multiple = countCorrect(question) > 1;
        optionList.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        optionList.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, options));
        optionList.clearChoices();
    }

    public static int countCorrect(ExamQuestionVo question) {
        int count = 0;
        if (question.getExamQuestionOptionVos() != null) {
            for (ExamQuestionOptionVo option : question.getExamQuestionOptionVos()) {
                if (option.isCorrectAnswer()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** A question counts as right when exactly its correct options are checked. */
    public final boolean isAnsweredRight(ExamQuestionVo question) {
        SparseBooleanArray checked = optionList.getCheckedItemPositions();
        List<ExamQuestionOptionVo> options = question.getExamQuestionOptionVos();
        if (options == null || options.isEmpty()) {
            return false;
        }
        for (int i = 0; i < options.size(); i++) {
            boolean isChecked = checked != null && checked.get(i);
            if (isChecked != options.get(i).isCorrectAnswer()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view != tvNext || paper == null || ViewUtils.isEmpty(paper.getExamQuestionVos())) {
            return;
        }
        if (optionList.getCheckedItemCount() == 0) {
            showToast(getString(R.string.gaming_activity_003));
            return;
        }
        if (questionIndex >= paper.getExamQuestionVos().size()) {
            saveContentResult();
            return;
        }
        ExamQuestionVo question = paper.getExamQuestionVos().get(questionIndex);
        if (isAnsweredRight(question)) {
            correctCount++;
            score += (int) Math.round(question.getScore());
        }
        questionIndex++;
        if (questionIndex < paper.getExamQuestionVos().size()) {
            showQuestion();
        } else {
            saveContentResult();
        }
    }

    public final void saveContentResult() {
        SavePassResultVo vo = new SavePassResultVo();
        vo.setQuestId(questId);
        if (paper != null) {
            vo.setExamResultId(paper.getExamResultId());
            vo.setQuestContentInstId(paper.getQuestContentInstId());
        }
        vo.setCurrScore(score);
        vo.setCurrCorrectNum(correctCount);
        showLoading();
        ApiRequests.submitExamResult(vo, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int total, String msg) {
                dismissLoading();
                contentIndex++;
                if (contentIndex < passVo.getRoundMinContentLs().size()) {
                    loadContent();
                } else {
                    GameResultActivity.start(context, gameId, questId, passVo.getGameInstId(), passVo.getQuestInstId(), taskItemId, true, true);
                    finish();
                }
            }
        });
    }
}
