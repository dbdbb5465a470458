/*
 * Upload listener for dialogue practice that ends the practice when the last loaded question is of
 * question type.
 */
package app.practice.listener;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

public class PracticeContinueListener implements AudioUploadManager.UploadListener {
    public final DialoguePracticeActivity activity;

    public PracticeContinueListener(DialoguePracticeActivity activity){
        this.activity = activity;

    }


    /**
     * An empty question list counts as not a question, so nothing happens. Otherwise only the
     * final entry of practicePresenter.questions decides, through isQuestionType().
     */
    public void advanceIfQuestion() {
        boolean isQuestion = false;
        if(!activity.practicePresenter.questions.isEmpty()) {
            GetQuestionList.Entity.Question last = activity.practicePresenter.questions.get(activity.practicePresenter.questions.size() - 1);
            isQuestion = last.isQuestionType();
        }
        if(isQuestion) {
            activity.finishPractice();
        }
    }


}
