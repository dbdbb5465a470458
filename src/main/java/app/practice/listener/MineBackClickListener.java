/*
 * Back click handler for the practice mine screen; it finishes the activity, returning to the
 * screen beneath it on the back stack.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeMineActivity;

public class MineBackClickListener implements View.OnClickListener {
  public final PracticeMineActivity activity;

  public MineBackClickListener(PracticeMineActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
