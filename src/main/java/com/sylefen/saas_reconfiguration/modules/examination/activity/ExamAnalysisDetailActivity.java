/*
 * Shows the answer analysis for one exam question at a time, taken from a question list passed in
 * the launching intent. Previous and next buttons and an answer card move between questions.
 * `currentIndex` is the shared cursor: clicks and the card's item callback change it, and
 * `showCurrentQuestion` reads it to redraw. On each redraw the user's picks are rebuilt from
 * options whose result text is non-empty and handed to the question view. Exactly one of five
 * status layouts is then chosen from the question's `eqrState`. `start()` writes the extras that
 * `initListeners` reads back.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.examination.view.ExamAnswerCardView;

import app.ui.base.SaasBaseActivity;
import app.dialog.data.ContentItem;
import app.exam.question.ExamQuestionList;
import app.util2.EventPoster;
import app.util2.ThemeUtils;
import ui.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 考试分析详情
public class ExamAnalysisDetailActivity extends SaasBaseActivity {
    @BindView(id = R.id.mLayoutHeader)
    public View layoutHeader;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View viewStatusBarSpace;
    @BindView(id = R.id.mIvBack)
    public View ivBack;
    @BindView(id = R.id.mTvIndex)
    public TextView tvIndex;
    @BindView(id = R.id.mTvPreviousQuestion)
    public TextView tvPreviousQuestion;
    @BindView(id = R.id.mTvNextQuestion)
    public TextView tvNextQuestion;
    @BindView(id = R.id.mLayoutIncorrect)
    public View layoutIncorrect;
    @BindView(id = R.id.mLayoutCorrect)
    public View layoutCorrect;
    @BindView(id = R.id.mLayoutPendingRating)
    public View layoutPendingRating;
    @BindView(id = R.id.mLayoutScore)
    public View layoutScore;
    @BindView(id = R.id.mTvScore)
    public TextView tvScore;
    @BindView(id = R.id.mLayoutUnanswered)
    public View layoutUnanswered;
    @BindView(id = R.id.mLayoutAnswerCard)
    public View layoutAnswerCard;
    @BindView(id = R.id.mExamAnswerCardView)
    public ExamAnswerCardView examAnswerCardView;

    /**
     * Built in `initListeners` on `mLayoutContainer`, so it is null before then, which is why
     * `onDestroy` checks it.
     */
    public ExamQuestionList questionDetailView;

    /**
     * After `initListeners` this is never null: a missing extra becomes an empty list.
     */
    public List<ExamQuestionVo> questionList;
    public int currentIndex; // 当前题目位置

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_exam_analysis_detail);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        registerEventBus();

        ThemeUtils.setHeaderTheme(layoutHeader);
        StatusBarUtils.setStatusBarSpace(viewStatusBarSpace);

        // Not clamped here. An index at or past the list size is caught by the guard in
        // `showCurrentQuestion`.
        currentIndex = getIntent().getIntExtra("index", 0);
        questionList = (List<ExamQuestionVo>) getIntent().getSerializableExtra("examQuestionVoList");
        if (questionList == null) {
            questionList = new ArrayList<>();
        }

        ivBack.setOnClickListener(this);
        tvIndex.setOnClickListener(this);
        tvPreviousQuestion.setOnClickListener(this);
        tvNextQuestion.setOnClickListener(this);

        // Must exist before the first `showCurrentQuestion` call below, which loads into it.
        questionDetailView = new ExamQuestionList(context, (ViewGroup) findViewById(R.id.mLayoutContainer));

        examAnswerCardView.setQuestions(questionList);
        examAnswerCardView.setOnItemClickListener(new ExamAnswerCardView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ExamQuestionVo question) {
                // The index is set before redrawing, and the toggle flips the card's visibility,
                // so a pick from an open card closes it.
                currentIndex = position;
                toggleAnswerCardVisibility();
                showCurrentQuestion();
            }
        });
        layoutAnswerCard.setOnClickListener(this);

        showCurrentQuestion();
    }

    /**
     * 显示当前题目解析
     */
    public final void showCurrentQuestion() {
        // With an empty list (size 0) or an index past the end, nothing is redrawn and the views
        // keep their previous state.
        if (currentIndex >= questionList.size()) {
            return;
        }

        // Example: index 2 of 10 shows "3/10" with both buttons at full opacity. At index 9 the
        // next button drops to 0.3.
        tvIndex.setText((currentIndex + 1) + "/" + questionList.size());
        tvPreviousQuestion.setAlpha(currentIndex > 0 ? 1.0f : 0.3f);
        tvNextQuestion.setAlpha(currentIndex >= questionList.size() - 1 ? 0.3f : 1.0f);

        // 用户选择体
        ExamSubmitBean answer = new ExamSubmitBean(0L);
        // An option counts as chosen when its result text is non-empty, and its id goes into the
        // set. Duplicate ids collapse.
        List<ExamQuestionOptionVo> options = questionList.get(currentIndex).getExamQuestionOptionVos();
        if (options != null) {
            HashSet<Long> userAnswer = new HashSet<>();
            for (ExamQuestionOptionVo option : options) {
                if (!TextUtils.isEmpty(option.getResult())) {
                    userAnswer.add(option.getId());
                }
            }
            answer.setUserAnswer(userAnswer);
        }
        answer.setProbResult(questionList.get(currentIndex).getResult());
        // The question view takes a list of answers, so the single rebuilt answer is wrapped in
        // one.
        List<ExamSubmitBean> examSubmitBeans = new ArrayList<>();
        examSubmitBeans.add(answer);

        questionDetailView.setTitlePrefix(String.valueOf(currentIndex + 1));
        questionDetailView.loadQuestion(questionList.get(currentIndex), examSubmitBeans);
        // Read from the intent on every redraw. It defaults to false when `start()` was not used.
        questionDetailView.setAllShowAnswers(getIntent().getBooleanExtra("showAnswerDetail", false));

        // Each branch leaves exactly one of the five status layouts visible. State 1 shows pending
        // rating, state 3 shows unanswered, and any state other than 1, 2 or 3 falls through to
        // incorrect.
        int eqrState = questionList.get(currentIndex).getEqrState();
        if (eqrState == 1) {
            layoutIncorrect.setVisibility(View.GONE);
            layoutCorrect.setVisibility(View.GONE);
            layoutPendingRating.setVisibility(View.VISIBLE);
            layoutScore.setVisibility(View.GONE);
            layoutUnanswered.setVisibility(View.GONE);
        } else if (eqrState == 2) {
            // For question types 4 and 5, the user's score is shown as a number instead of a
            // correct/incorrect mark.
            if (questionList.get(currentIndex).getQuestionTypeId() == 5 || questionList.get(currentIndex).getQuestionTypeId() == 4) {
                layoutIncorrect.setVisibility(View.GONE);
                layoutCorrect.setVisibility(View.GONE);
                layoutPendingRating.setVisibility(View.GONE);
                layoutScore.setVisibility(View.VISIBLE);
                tvScore.setText(getString(R.string.exam_analysis_detail_activity_007, questionList.get(currentIndex).getUserScore()));
                layoutUnanswered.setVisibility(View.GONE);
            } else {
                // Correct only when the user's score equals the full score. For example, 5 of 5 is
                // correct, while 3 of 5 is incorrect.
                boolean correct = questionList.get(currentIndex).getUserScore() == questionList.get(currentIndex).getScore();
                layoutIncorrect.setVisibility(correct ? View.GONE : View.VISIBLE);
                layoutCorrect.setVisibility(correct ? View.VISIBLE : View.GONE);
                layoutPendingRating.setVisibility(View.GONE);
                layoutScore.setVisibility(View.GONE);
                layoutUnanswered.setVisibility(View.GONE);
            }
        } else if (eqrState == 3) {
            layoutIncorrect.setVisibility(View.GONE);
            layoutCorrect.setVisibility(View.GONE);
            layoutPendingRating.setVisibility(View.GONE);
            layoutScore.setVisibility(View.GONE);
            layoutUnanswered.setVisibility(View.VISIBLE);
        } else {
            layoutIncorrect.setVisibility(View.VISIBLE);
            layoutCorrect.setVisibility(View.GONE);
            layoutPendingRating.setVisibility(View.GONE);
            layoutScore.setVisibility(View.GONE);
            layoutUnanswered.setVisibility(View.GONE);
        }
    }

    /**
     * 更换答题卡显示状态
     */
    public final void toggleAnswerCardVisibility() {
        // Any state other than GONE, including INVISIBLE, is treated as showing and becomes GONE.
        if (layoutAnswerCard.getVisibility() == View.GONE) {
            layoutAnswerCard.setVisibility(View.VISIBLE);
        } else {
            layoutAnswerCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == tvIndex || v == layoutAnswerCard) {
            toggleAnswerCardVisibility();
        } else if (v == tvPreviousQuestion) {
            // The index does not wrap: at the first or last question the click does nothing.
            if (currentIndex > 0) {
                currentIndex--;
                showCurrentQuestion();
            }
        } else if (v == tvNextQuestion) {
            if (currentIndex < questionList.size() - 1) {
                currentIndex++;
                showCurrentQuestion();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (questionDetailView != null) {
            // Called on the question view when the screen is destroyed.
            questionDetailView.resetAnswers();
        }
    }

    // 将事件内容交给 EventPoster 处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentItem contentItem) {
        // Runs on the main thread because of the subscribe mode, and passes only the item's
        // content on.
        EventPoster.postTextChanged(contentItem.getContent());
    }

    /**
     * The extra keys here must match those read in `initListeners`.
     */
    public static void start(Context context, ArrayList<ExamQuestionVo> examQuestionVoList, int index, boolean showAnswerDetail) {
        Intent intent = new Intent(context, ExamAnalysisDetailActivity.class);
        intent.putExtra("examQuestionVoList", examQuestionVoList);
        intent.putExtra("index", index);
        intent.putExtra("showAnswerDetail", showAnswerDetail);
        context.startActivity(intent);
    }
}
