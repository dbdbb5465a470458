/*
 * Click handler bound to one exercise item. On each click it passes the mission fragment and the
 * exercise it captured at construction to PracticeMissionFragment.openExercise.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.bean.PracticeMissionItem;

public class MissionExerciseClickListener implements View.OnClickListener {

    public final PracticeMissionFragment owner;
    public final PracticeMissionItem.Exercise exercise;

    public MissionExerciseClickListener(PracticeMissionFragment fragment, PracticeMissionItem.Exercise item) {
        owner = fragment;
        exercise = item;
    }

    @Override
    public void onClick(View v) {
        PracticeMissionFragment.openExercise(owner, exercise);
    }

}
