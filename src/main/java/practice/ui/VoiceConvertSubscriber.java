/*
 * Handles the voice-info response that decides how dialogue practice starts. If the body reports
 * voiceConvertStatus 1 with a non-empty speaker list, it shows a cancelable speaker dialog whose
 * content SpeakerViewBinder fills. Otherwise, and on any request error, it saves a study record at
 * once with a quiet-practice speaker whose voiceType is -1. SpeakerViewBinder reads the fields
 * back when a speaker is picked.
 */
package practice.ui;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QuestionVoiceInfoApi;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;

import app.ui.dialog.ConfigDialog;
import app.util.ViewUtils;

import java.util.List;

public final class VoiceConvertSubscriber extends ZNApiSubscriber {

    public final BaseActivity activity;
    public final String questionBankId;
    public final String exerciseId;
    public final int timeLimit;
    public final boolean isPractice;
    public final String robotName;

    public VoiceConvertSubscriber(BaseActivity activity, String questionBankId, String exerciseId, int timeLimit, boolean isPractice, String robotName) {
        super();
        this.activity = activity;
        this.questionBankId = questionBankId;
        this.exerciseId = exerciseId;
        this.timeLimit = timeLimit;
        this.isPractice = isPractice;
        this.robotName = robotName;
    }

    @Override
    public void onError(Throwable e) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QuestionVoiceInfoApi.SpeakerBean practice = new QuestionVoiceInfoApi.SpeakerBean();
        practice.voiceType = -1;
        practice.name = ZNApplication.appContext.getString(R.string.queit_practice);
        // The throwable is never read, which lets onNext reuse this path through onError(null).
        StudyRecordRequests.saveStudyRecord(activity, questionBankId, exerciseId, timeLimit, isPractice, practice, robotName);
    }

    @Override
    public void onNext(Object o) {
        GenericResp<QuestionVoiceInfoApi.Entity> res = ((GenericResp<QuestionVoiceInfoApi.Entity>) o);
        if (activity != null && !activity.isFinishing()) {
            // Waiting is cleared before either branch runs.
            activity.cancelWaiting();
            // Example: status 1 with an empty list, or status 0 with three speakers, both fall
            // back to quiet practice.
            if (res.getBody() == null || res.getBody().voiceConvertStatus != 1 || ViewUtils.isCollectionEmpty(res.getBody().speakerList)) {
                //返回的数据为空, 直接改成练习
                onError(null);
            } else {
                //弹出选择说话人对话框, 并添加数据
                List<QuestionVoiceInfoApi.SpeakerBean> speakers = res.getBody().speakerList;
                ConfigDialog dialog = new ConfigDialog(activity, 300, 244, new SpeakerViewBinder(this, speakers), R.layout.zn_practice_robot_dialog);
                dialog.setCancelable(true);
                dialog.show();
            }
        }
    }
}
