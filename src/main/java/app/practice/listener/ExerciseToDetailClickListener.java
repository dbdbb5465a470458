/*
 * Binds one exercise to a click, so tapping its view hands the fragment and that exercise to the
 * static SupervisorListFragment.toDetail.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.bean.PracticeMissionItem;

public class ExerciseToDetailClickListener implements View.OnClickListener {

    public final SupervisorListFragment fragment;
    public final PracticeMissionItem.Exercise exercise;

    public ExerciseToDetailClickListener(SupervisorListFragment fragment, PracticeMissionItem.Exercise exercise) {
        this.fragment = fragment;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        SupervisorListFragment.toDetail(fragment, exercise);
    }

}
