/*
 * Click handler for the answer detail screen: each click toggles the answer on the activity, then
 * refreshes the answer display.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

public class AnswerActionClickListener implements View.OnClickListener {
  public final QAnswerDetailActivity activity;

  public AnswerActionClickListener(QAnswerDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.toggleAnswer();
    activity.refreshAnswer();
  }
}
