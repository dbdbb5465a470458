/*
 * Handles the save-study-record response for non-robot dialogue practice. On success it shows two
 * MessageParams entries, one for the chosen speaker and one for practice start, and opens
 * DialoguePracticeActivity with the bank, mission, record id, practice flag, time limit and the
 * speaker's voice type. On failure it toasts the server message, and request errors toast their
 * own message. Both callbacks do nothing once the activity is null or finishing; otherwise they
 * clear the activity's waiting indicator.
 */
package practice.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QuestionVoiceInfoApi;
import com.pingan.base.module.http.api.practicepartner.SaveStudyRecord;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

import app.params.MessageParams;
import app.util.ViewUtils;

public final class DialoguePracticeSubscriber extends ZNApiSubscriber {

    public final BaseActivity activity;
    /**
     * Chosen speaker: its name goes into the role-type parameter and its voiceType is passed
     * unchanged as "KEY_VOICE_TYPE".
     */
    public final QuestionVoiceInfoApi.SpeakerBean role;
    public final String missionId;
    public final String missionName;
    public final String questionBankId;
    public final int timeLimit;
    public final boolean isPractice;

    public DialoguePracticeSubscriber(BaseActivity activity, QuestionVoiceInfoApi.SpeakerBean role, String missionId, String missionName, String questionBankId, int timeLimit, boolean isPractice) {
        super();
        this.activity = activity;
        this.role = role;
        this.missionId = missionId;
        this.missionName = missionName;
        this.questionBankId = questionBankId;
        this.timeLimit = timeLimit;
        this.isPractice = isPractice;
    }

    @Override
    public void onError(Throwable throwable) {
        // The guard runs before any UI call, so a late error never touches a finishing activity;
        // cancelWaiting is skipped too in that case.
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
        // A non-null body is required as well as success, because studyRecordId is read from the
        // body twice below.
        if (body.isSuccess() && body.getBody() != null) {
            //说话人选择参数
            MessageParams
                    .of(R.string.practice_point, R.string.practice_chose_role)
                    .put(activity.getString(R.string.key_record_id), body.getBody().studyRecordId)
                    .put(activity.getString(R.string.key_role_type), role.name)
                    .show(MessageParams.resolveString(R.string.practice_point));
            //练习开始参数
            MessageParams.of(R.string.practice_point, R.string.practice_enter_mission)
                    .put(activity.getString(R.string.key_mission_id), missionId)
                    .put(activity.getString(R.string.key_mission_name), TextUtils.isEmpty(missionName) ? "" : missionName)
                    .put(activity.getString(R.string.key_practice_type), activity.getString(R.string.value_not_robot))
                    .show(MessageParams.resolveString(R.string.practice_point));

            // The mission id goes under both "exercies_id" and "exerciseId". missionName is passed
            // as is and may be null, though the parameter entry above swaps a null or empty name
            // for "".
            Intent intent = new Intent(activity, DialoguePracticeActivity.class);
            intent.putExtra("question_bank_id", questionBankId);
            intent.putExtra("exercies_id", missionId);
            intent.putExtra("study_record_id", body.getBody().studyRecordId);
            intent.putExtra("is_practice", isPractice);
            intent.putExtra("time_limited", timeLimit);
            intent.putExtra("KEY_VOICE_TYPE", role.voiceType);
            intent.putExtra("exerciseId", missionId);
            intent.putExtra("exerciseName", missionName);
            activity.startActivity(intent);
        }else{
            // Covers both a failed response and a successful one with no body.
            ViewUtils.showToastWithGravity(activity, body.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        }
        // Runs after both branches, so the waiting indicator is cleared whether or not the
        // practice screen opened.
        activity.cancelWaiting();
    }
}
