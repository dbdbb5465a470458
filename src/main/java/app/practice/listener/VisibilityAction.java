/*
 * View callback that holds one typing job, made of an index, a text and a completion listener. On
 * completion it asks the robot video fragment to type that text at that index, passing the
 * listener on.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;

import practice.ui.ViewCallback;

public class VisibilityAction implements ViewCallback {
  public final RobotVideoFragment host;
  public final int index;
  public final String text;
  public final TypewriterView.OnTypeCompleteListener callback;

  public VisibilityAction(
      RobotVideoFragment host,
      int index,
      String text,
      TypewriterView.OnTypeCompleteListener callback) {
    this.host = host;
    this.index = index;
    this.text = text;
    this.callback = callback;
  }

  @Override public void onComplete(View view) {
    host.typeText(index, text, callback);
  }
}
