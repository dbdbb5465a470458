package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

/**
 * Closes the answer detail screen.
 */
public class CloseClickListener implements View.OnClickListener {
  public final QAnswerDetailActivity activity;

  public CloseClickListener(QAnswerDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
