/*
 * Handles taps on the practice activity's exercise list. It maps the tapped row to an exercise and
 * opens the robot card screen or the mission card screen, depending on the exercise's training
 * type. The exercise id and name go along as extras. It then builds tracking parameters and the
 * tab and event names from string resources.
 */
package app.practice.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.base.module.http.api.practicepartner.MyExerciseList;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

import java.util.HashMap;
import java.util.List;

public class ExerciseItemClickListener implements AdapterView.OnItemClickListener {
  public final PracticeActivity activity;

  public ExerciseItemClickListener(PracticeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    List<MyExerciseList.Entity.Exercise> exercises = activity.exercises;
    // Nothing happens when the list is null or empty, which also keeps the clamp below from
    // yielding index -1.
    if (exercises != null && exercises.size() > 0) {
      MyExerciseList.Entity.Exercise exercise;
      String exerciseName;
      String missionString;
      String practiceType;
      Intent intent;

      // The row position is shifted down by one and then clamped into 0..size-1. For example, with
      // 5 exercises, position 0 maps to index 0, position 3 to index 2, and position 9 to index 4.
      position -= 1;
      int index = position < 0
          ? 0
          : position >= activity.exercises.size() ? activity.exercises.size() - 1 : position;
      exercise = activity.exercises.get(index);
      missionString = exercise.exerciseId;
      exerciseName = exercise.exerciseName;
      // An itrainType of 2 selects the robot card screen and the robot practice-type label; every
      // other value uses the mission card screen.
      if (exercise.itrainType == 2) {
        practiceType = activity.getString(R.string.value_type_robot);
        intent = new Intent(activity, RobotCardActivity.class);
      } else {
        practiceType = activity.getString(R.string.value_type_no_robot);
        intent = new Intent(activity, MissionCardActivity.class);
      }
      intent.putExtra("id", missionString);
      intent.putExtra("name", exerciseName);
      activity.startActivity(intent);
      HashMap<String, String> params = new HashMap<>();
      params.put(activity.getString(R.string.key_mission_id), exercise.exerciseId);
      params.put(activity.getString(R.string.key_mission_name), exercise.exerciseName);
      params.put(activity.getString(R.string.key_page_from), activity.getString(R.string.value_page_from_main));
      params.put(activity.getString(R.string.key_mission_status), "");
      params.put(activity.getString(R.string.key_practice_type), practiceType);
      String tabItem = activity.getString(R.string.practice_point);
      String event = activity.getString(R.string.practice_checkout_task_detail);
    }
  }

}
