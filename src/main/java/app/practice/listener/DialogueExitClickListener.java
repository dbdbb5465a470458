/*
 * Click handler that delegates to the dialogue practice activity's showExitDialog, so the activity
 * decides how exiting is presented.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

public class DialogueExitClickListener implements View.OnClickListener {
  public final DialoguePracticeActivity activity;

  public DialogueExitClickListener(DialoguePracticeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.showExitDialog();
  }
}
