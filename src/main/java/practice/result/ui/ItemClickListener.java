package practice.result.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.base.bean.PracticeMissionItem;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

/**
 * Opens the tapped mission: the robot card for robot missions (itrainType 2), else the mission card.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final PracticeMissionListController presenter;

    public ItemClickListener(PracticeMissionListController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 of the list is its pull-refresh header.
        int index = position - 1;
        if (index < 0 || index >= presenter.missions.size()) {
            return;
        }
        PracticeMissionItem.Exercise exercise = presenter.missions.get(index);
        Intent intent = new Intent(presenter.context,
                exercise.itrainType == 2 ? RobotCardActivity.class : MissionCardActivity.class);
        intent.putExtra("id", exercise.exerciseId);
        intent.putExtra("name", exercise.exerciseName);
        presenter.context.startActivity(intent);
    }
}
