/*
 * Handles a debounced click on the practice result screen that leads back into the exercise. Robot
 * exercises reopen RobotCardActivity with the exercise id; others load the question voice through
 * StudyRecordRequests.
 */
package app.practice.listener;

import practice.ui.StudyRecordRequests;
import android.content.Intent;
import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

import app.click.OnDebounceClickListener;
import app.util.ViewUtils;

public class ResultClockClickListener extends OnDebounceClickListener {

    public final PracticeResultActivity activity;

    public ResultClockClickListener(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClockClick(View v) {
        // Nothing happens unless both the exercise id and the question bank id are non-empty.
        if (!ViewUtils.isStringEmpty(activity.exerciseId) &&
                !ViewUtils.isStringEmpty(activity.questionBankId)) {
            if (activity.isRobot) {
                Intent intent = new Intent(activity, RobotCardActivity.class);
                intent.putExtra("id", activity.exerciseId);
                // CLEAR_TOP closes any activities above an existing RobotCardActivity in the task
                // instead of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else {
                StudyRecordRequests.loadQuestionVoice(activity, activity.exerciseId,
                        activity.questionBankId, activity.timeLimited, activity.isPractice, "");
            }
        }
    }

}
