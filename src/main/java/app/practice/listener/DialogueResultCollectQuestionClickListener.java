/*
 * Collects or uncollects the current question. A tap shows the activity's waiting state and sends
 * CollectQuestion with the negation of activity.favorite, so the request asks for the opposite of
 * the current state; a DialogueResultSubscriber bound to the activity handles the reply.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.module.http.api.practicepartner.CollectQuestion;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

/**
 * 收藏问题的逻辑
 */
public class DialogueResultCollectQuestionClickListener implements View.OnClickListener {


    public final DialoguePracticeResultActivity activity;

    public DialogueResultCollectQuestionClickListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addWaiting();
        ZNApiExecutor.execute(new CollectQuestion(activity.record.questionId,
                        !activity.favorite).build(), new DialogueResultSubscriber(activity),
                activity);
    }
}
