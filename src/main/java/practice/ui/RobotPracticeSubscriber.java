/*
 * Handles the save-study-record response for robot-mode practice. On success it shows a
 * practice-start MessageParams entry marked as robot and opens RobotPracticeActivity with the
 * bank, exercise, record id, robot name and default emotion, stage type and two feature flags. On
 * failure it toasts the server message, and request errors toast their own message. Nothing runs
 * once the activity is null or finishing; otherwise the waiting indicator is cleared.
 */
package practice.ui;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.SaveStudyRecord;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

import app.params.MessageParams;
import app.util.ViewUtils;

public final class RobotPracticeSubscriber extends ZNApiSubscriber {

    public final BaseActivity activity;
    public final String exerciseId;
    public final String exerciseName;
    public final String questionBankId;
    public final String robotName;
    public final String defaultEmotion;
    public final int stageType;
    /**
     * Int flags: only the value 1 turns the matching extra on, so 0, -1 or 2 all count as off.
     */
    public final int microExpressOpen;
    public final int superviseOpen;

    public RobotPracticeSubscriber(BaseActivity activity, String exerciseId, String exerciseName, String questionBankId, String robotName, String defaultEmotion, int stageType, int microExpressOpen, int superviseOpen) {
        super();
        this.activity = activity;
        this.exerciseId = exerciseId;
        this.exerciseName = exerciseName;
        this.questionBankId = questionBankId;
        this.robotName = robotName;
        this.defaultEmotion = defaultEmotion;
        this.stageType = stageType;
        this.microExpressOpen = microExpressOpen;
        this.superviseOpen = superviseOpen;
    }

    @Override
    public void onError(Throwable throwable) {
        if(activity == null || activity.isFinishing()){
            return;
        }
        activity.cancelWaiting();
        ViewUtils.showToastWithGravity(activity, throwable.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: any emitted value that is not a GenericResp throws ClassCastException
        // here, before the activity check.
        GenericResp<SaveStudyRecord.Entity> body = ((GenericResp<SaveStudyRecord.Entity>) o);
        if(activity == null || activity.isFinishing()){
            return;
        }
        // The body must be present as well as successful, since studyRecordId is read from it
        // below.
        if (body.isSuccess() && body.getBody() != null) {
            //机器人模式练习开始
            MessageParams.of(R.string.practice_point, R.string.practice_enter_mission)
                    .put(activity.getString(R.string.key_mission_id), exerciseId)
                    .put(activity.getString(R.string.key_mission_name), exerciseName)
                    .put(activity.getString(R.string.key_practice_type), activity.getString(R.string.value_robot))
                    .show(MessageParams.resolveString(R.string.practice_point));

            // Unlike the dialogue flow, the exercise id goes only under "exercies_id", and no time
            // limit, practice flag or voice type is passed.
            Intent i = new Intent(activity, RobotPracticeActivity.class);
            i.putExtra("question_bank_id", questionBankId);
            i.putExtra("exercies_id", exerciseId);
            i.putExtra("study_record_id", body.getBody().studyRecordId);
            i.putExtra("key_robot_name", robotName);
            i.putExtra("key_robot_default_emotion", defaultEmotion);
            i.putExtra("exerciseName",exerciseName);
            i.putExtra("key_stage_type", stageType);
            // Example: microExpressOpen 1 gives true; 0 gives false.
            i.putExtra("isMicroExpressOpen", microExpressOpen == 1 );
            i.putExtra("isSuperviseOpen", superviseOpen == 1);
            activity.startActivity(i);
        }else{
            ViewUtils.showToastWithGravity(activity, body.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        }
        // Runs after both branches, so waiting is cleared whether or not the robot screen opened.
        activity.cancelWaiting();
    }
}
