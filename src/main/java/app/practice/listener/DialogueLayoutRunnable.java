/*
 * Runnable that stretches the dialogue screen's background image to the root view's current width
 * and height.
 */
package app.practice.listener;

import android.widget.FrameLayout;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

public class DialogueLayoutRunnable implements Runnable {
  public final DialoguePracticeActivity activity;

  public DialogueLayoutRunnable(DialoguePracticeActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) activity.backgroundImage.getLayoutParams();
    // The sizes are real only once the root view has been laid out; before that, getWidth and
    // getHeight return 0.
    params.width = activity.rootView.getWidth();
    params.height = activity.rootView.getHeight();
    activity.backgroundImage.setLayoutParams(params);
  }
}
