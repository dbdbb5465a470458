/*
 * Shows a read-only analysis of a finished question set, scrolled to one chosen question. start
 * packs the index and the question list into intent extras, and initListeners reads them back; if
 * the list is missing it shows a toast and closes. Otherwise it rebuilds each question's chosen
 * option ids and result into an ExamSubmitBean and hands both lists to ExamQuestionList with every
 * answer shown. After layout it scrolls to the chosen question. ContentItem events are forwarded
 * as text changes on the main thread, and the adapter's answers are reset on destroy.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.ui.base.SaasBaseActivity;
import app.dialog.data.ContentItem;
import app.exam.question.ExamQuestionList;
import app.util2.EventPoster;
import app.main.core.widget.TitleBar2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameResultAnalysisActivity extends SaasBaseActivity {
    @BindView(id = R.id.mScrollView)
    public           ScrollView         scrollView;
    @BindView(id = R.id.mHeader)
    public           TitleBar2          header;
    @BindView(id = R.id.mLayoutContainer)
    public           LinearLayout       layoutContainer;
    public           ExamQuestionList   analysisAdapter;

    public static void start(Context context, int index, List<ExamQuestionVo> questionVos) {
        Intent intent = new Intent(context, GameResultAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        // The cast only satisfies the compiler: a List implementation that is not Serializable at
        // runtime throws ClassCastException here.
        bundle.putSerializable("questionsList", (Serializable) questionVos);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        registerEventBus();
        stopStatistics();
        header.setTitle(getString(R.string.game_result_analysis_activity_001),
                new TitleBar2.HeaderBackListener() {
                    @Override
                    public void onBack() {
                        GameResultAnalysisActivity.this.finish();
                    }
                });

        Bundle bundle = getIntent().getExtras();
        // Defaults to 0 when the extra is absent, and the value indexes the question views in the
        // scroll step below, so it must lie within the size of the question list.
        int currentIndex = bundle.getInt("index", 0);
        List<ExamQuestionVo> questionVos = (List<ExamQuestionVo>) bundle
                .getSerializable("questionsList");
        final List<ExamSubmitBean> submitBeans = new ArrayList<ExamSubmitBean>();

        if (null == questionVos) {
            showToast(getString(R.string.game_result_analysis_activity_002));
            finish();
            return;
        }

        analysisAdapter = new ExamQuestionList(context, layoutContainer);
        for (ExamQuestionVo qustion : questionVos) {
            // One bean is built per question, in the same order as questionVos.
            ExamSubmitBean submitBean = new ExamSubmitBean(0L);
            List<ExamQuestionOptionVo> vos = qustion.getExamQuestionOptionVos();
            // When a question has no option list, setUserAnswer is not called and the bean keeps
            // no answer set.
            if (vos != null) {
                HashSet<Long> userAnswer = new HashSet<Long>();
                for (ExamQuestionOptionVo vo : vos) {
                    // An option counts as chosen when its result string is non-empty. For example,
                    // options with ids 5 and 7 whose results are set give the answer set {5, 7}.
                    if (!TextUtils.isEmpty(vo.getResult())) {
                        userAnswer.add(vo.getId());
                    }
                }
                submitBean.setUserAnswer(userAnswer);
            }
            submitBean.setProbResult(qustion.getResult());
            submitBeans.add(submitBean);
        }
        analysisAdapter.loadQuestions(questionVos, submitBeans);
        analysisAdapter.setAllShowAnswers(true);
        // Posting defers the scroll until the pending layout pass has placed the question views,
        // so getTop returns the real offset instead of 0.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.smoothScrollTo(0,
                        analysisAdapter.getQuestionViews().get(currentIndex).getRootView()
                                .getTop());
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.game_result_analysis_activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentItem item) {
        EventPoster.postTextChanged(item.getContent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initListeners returns before creating the adapter when the list extra is missing, so it
        // can still be null here.
        if (analysisAdapter != null)
            analysisAdapter.resetAnswers();
    }
}
