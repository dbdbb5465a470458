/*
 * Click handler that shows the wait indicator and sends a CollectQuestion request for the opposite
 * of the current isCollected flag. CollectQuestionSubscriber handles the reply.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.module.http.api.practicepartner.CollectQuestion;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

public class QAnswerDetailCollectQuestionClickListener implements View.OnClickListener {
  public final QAnswerDetailActivity activity;

  public QAnswerDetailCollectQuestionClickListener(QAnswerDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.addWaiting();
    ZNApiExecutor.execute(
        new CollectQuestion(activity.questionId, !activity.isCollected).build(),
        new CollectQuestionSubscriber(activity),
        activity);
  }
}
