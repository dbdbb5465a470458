/*
 * Builds a list of QuestionItemView entries for a single question, or for each child of a type-8
 * question, and pairs each entry with its ExamSubmitBean by index. The display flags and title
 * prefix are copied into each view when it is built, so they must be set before loadQuestion, and
 * later changes affect only the next load. A single listener forwards the item callbacks: answer
 * visibility goes to the StateListener and validity to the CompleteListener. A play click pauses
 * every other item's audio. collectSubmitBeans and getFirstStem read the views back in display
 * order.
 */
package app.exam.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.ui.base.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionList {

    public Context context;
    public ViewGroup container;
    public List<QuestionItemView> questionViews;

    /**
     * These flags are passed on under different view setters: showExplanation to
     * setCheckImmediately, showStatistics to setPictureSaveEnabled, editable to
     * setShowCorrectOptions and showAnswers to setEditable.
     */
    public boolean showAnswers = false;
    public boolean editable = false;
    public boolean showExplanation = false;
    public boolean showStatistics = false;

    public CompleteListener completeListener;
    public StateListener stateListener;

    public String titlePrefix = "";

    public ExamQuestionList(Context context, ViewGroup container) {
        this.questionViews = new ArrayList<>();
        this.context = context;
        this.container = container;
    }

    /**
     * Returns the first non-empty validation error in display order, or null when every view
     * passes or no views exist.
     */
    public String getFirstStem() {
        for (QuestionItemView v : questionViews) {
            String stem = v.getValidationError();
            if (!TextUtils.isEmpty(stem)) {
                return stem;
            }
        }
        return null;
    }

    public List<QuestionItemView> getQuestionViews() {
        return questionViews;
    }

    /**
     * Returns one bean per view, in the same order as the questions last loaded.
     */
    public List<ExamSubmitBean> collectSubmitBeans() {
        List<ExamSubmitBean> submitBeans = new ArrayList<>();
        for (QuestionItemView questionView : questionViews) {
            submitBeans.add(questionView.getSubmitBean());
        }
        return submitBeans;
    }

    public void loadQuestion(ExamQuestionVo questionVo, List<ExamSubmitBean> submitBeans) {
        if (questionVo == null) {
            ToastUtils.show(context.getString(R.string.exam_page_helper_001));
            return;
        }

        // A type-8 question is expanded into its child questions; any other type is loaded as a
        // one-item list.
        if (questionVo.getQuestionTypeId() == 8) {
            loadQuestions(questionVo.getExamQuestionVos(), submitBeans);
        } else {
            List<ExamQuestionVo> questions = new ArrayList<>();
            questions.add(questionVo);
            loadQuestions(questions, submitBeans);
        }
    }

    public void loadQuestions(List<ExamQuestionVo> questions, List<ExamSubmitBean> submitBeans) {

        // Both lists must be non-empty and the same size. Otherwise a toast is shown and the
        // method returns before clearing, so the views already shown stay in place.
        if (questions == null || questions.isEmpty() || submitBeans == null || submitBeans.isEmpty()) {
            ToastUtils.show(context.getString(R.string.exam_page_helper_002));
            return;
        }

        int questionSize = questions.size();
        if (questionSize != submitBeans.size()) {
            ToastUtils.show(context.getString(R.string.exam_page_helper_002));
            return;
        }

        // Clears every child of the container, including any not added by this class, before
        // rebuilding.
        container.removeAllViews();
        questionViews.clear();

        QuestionItemView.QuestionItemListener listener = new QuestionItemView.QuestionItemListener() {

            @Override
            public void onAnswerVisibilityChanged(boolean isShowing) {

                if (stateListener != null) {
                    stateListener.onStateChanged(isShowing);
                }
            }

            @Override
            public void onValidityChanged(boolean valid) {
                if (completeListener != null) {
                    completeListener.onComplete(valid);
                }
            }

            @Override
            public void onPlayClick(QuestionItemView itemView) {

                // Compares by identity, so only the clicked item keeps playing.
                for (QuestionItemView qv : questionViews) {
                    if (qv != itemView) {
                        qv.pauseAudio();
                    }
                }

            }
        };
        ExamQuestionVo previous = null;
        for (int i = 0; i < questionSize; i++) {

            ExamQuestionVo current = questions.get(i);
            long questionStemId = current.getQuestionStemId();

            QuestionItemView view = new QuestionItemView(context, container);
            view.setCheckImmediately(showExplanation);
            view.setPictureSaveEnabled(showStatistics);
            view.setShowCorrectOptions(editable);
            view.setListener(listener);
            view.setEditable(showAnswers);
            view.setAnswerShown(false);

            // Example: with titlePrefix "3", two questions are labelled "3-1. " and "3-2. ", and a
            // single question is labelled "3. ". With an empty prefix the labels are "1. ", "2. "
            // and so on.
            if (questionSize > 1) {
                if (TextUtils.isEmpty(titlePrefix)) {
                    view.setPrefix(i + 1 + ". ");
                } else {
                    view.setPrefix(titlePrefix + "-" + (i + 1) + ". ");
                }
            } else {
                if (TextUtils.isEmpty(titlePrefix)) {
                    view.setPrefix(i + 1 + ". ");
                } else {
                    view.setPrefix(titlePrefix + ". ");
                }
            }

            // Example: stem ids [5, 5, 0, 7] give: stem shown with divider 1, stem hidden with
            // divider 2, stem hidden with divider 3, then stem shown with divider 3. A stem is
            // shown whenever a grouped question starts a new group.
            if (i == 0) {
                // 第一题
                view.setStemShown(questionStemId > 0);
                view.setDividerMode(1);
            } else {
                if (questionStemId > 0) {
                    // 有组合
                    if (previous.getQuestionStemId() != questionStemId) {
                        // 与上一题不是同一组合
                        view.setStemShown(true);
                        view.setDividerMode(3);
                    } else {
                        view.setStemShown(false);
                        view.setDividerMode(2);
                    }
                } else {
                    // 无组合
                    view.setStemShown(false);
                    view.setDividerMode(3);
                }
            }

            // Binding happens after all setters so the view renders with its final configuration.
            view.bindQuestion(current, submitBeans.get(i));
            questionViews.add(view);

            previous = current;
        }
    }

    /**
     * Affects only the views that currently exist; views built by a later load start with answers
     * hidden.
     */
    public void setAllShowAnswers(boolean isShow) {
        for (QuestionItemView view : questionViews) {
            view.setAnswerShown(isShow);
        }
    }

    public void setShowAnswers(boolean showAnswers) {
        this.showAnswers = showAnswers;
    }

    public void setShowStatistics(boolean showStatistics) {
        this.showStatistics = showStatistics;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setTitlePrefix(String titlePrefix) {
        this.titlePrefix = titlePrefix;
    }

    public void setShowExplanation(boolean showExplanation) {
        this.showExplanation = showExplanation;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Pauses each item's audio.
     */
    public void resetAnswers() {
        for (QuestionItemView questionView : questionViews) {
            questionView.pauseAudio();
        }
    }

    public interface StateListener {

        void onStateChanged(boolean isShowing);

    }

    public interface CompleteListener {

        void onComplete(boolean answered);

    }

}
