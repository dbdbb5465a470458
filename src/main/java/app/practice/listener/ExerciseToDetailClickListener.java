package app.practice.listener;

import android.view.View;

import com.pingan.base.bean.PracticeMissionItem;

public class ExerciseToDetailClickListener implements View.OnClickListener {

    public final SupervisorListFragment presenter;
    public final PracticeMissionItem.Exercise exercise;

    public ExerciseToDetailClickListener(SupervisorListFragment presenter, PracticeMissionItem.Exercise exercise) {
        this.presenter = presenter;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        SupervisorListFragment.toDetail(presenter, exercise);
    }

}
