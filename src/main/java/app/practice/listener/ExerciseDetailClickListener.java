/*
 * Click handler bound to one exercise. Each click passes the stored fragment and exercise to
 * PracticeMissionFragment.openExercise, so each item gets its own listener instance.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.bean.PracticeMissionItem;

public class ExerciseDetailClickListener implements View.OnClickListener {
  public final PracticeMissionFragment fragment;
  public final PracticeMissionItem.Exercise exercise;

  public ExerciseDetailClickListener(PracticeMissionFragment fragment, PracticeMissionItem.Exercise exercise) {
    this.fragment = fragment;
    this.exercise = exercise;
  }

  @Override public void onClick(View v) {
    PracticeMissionFragment.openExercise(fragment, exercise);
  }
}
