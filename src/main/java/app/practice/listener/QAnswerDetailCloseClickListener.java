/*
 * Close button handler for the answer detail screen; each click finishes the activity with no
 * further checks.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

public class QAnswerDetailCloseClickListener implements View.OnClickListener {
  public final QAnswerDetailActivity activity;

  public QAnswerDetailCloseClickListener(QAnswerDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
