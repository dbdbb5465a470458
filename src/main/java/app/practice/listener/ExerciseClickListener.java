/*
 * Click handler bound to one exercise item. Each click hands the stored fragment and exercise to
 * SupervisorListFragment.toDetail, so one listener is created per item.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.bean.PracticeMissionItem;

public class ExerciseClickListener implements View.OnClickListener {
  public final SupervisorListFragment fragment;
  public final PracticeMissionItem.Exercise exercise;

  public ExerciseClickListener(SupervisorListFragment fragment, PracticeMissionItem.Exercise exercise) {
    this.fragment = fragment;
    this.exercise = exercise;
  }

  @Override public void onClick(View v) {
    SupervisorListFragment.toDetail(fragment, exercise);
  }
}
