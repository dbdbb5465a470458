/*
 * Fills and handles the speaker-choice dialog shown by VoiceConvertSubscriber. The first callback
 * fills up to three speaker slots and a quiet-practice button. It tags each clickable view with a
 * SpeakerBean and makes the dialog its click listener. The second callback reads the bean tag from
 * its contentView argument and asks StudyRecordRequests to save a study record with that bean and
 * the parent subscriber's bank, exercise, time limit, practice flag and robot name. It then
 * dismisses the dialog.
 */
package practice.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.api.practicepartner.QuestionVoiceInfoApi;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;

import app.ui.dialog.ConfigDialog;
import app.util.ViewUtils;

import java.util.List;

public class SpeakerViewBinder implements ConfigDialog.DialogClickListener {

    public final List<QuestionVoiceInfoApi.SpeakerBean> speakers;
    public final VoiceConvertSubscriber parent;

    public SpeakerViewBinder(VoiceConvertSubscriber parent, List<QuestionVoiceInfoApi.SpeakerBean> speakers) {
        this.parent = parent;
        this.speakers = speakers;
    }

    @Override
    public void onDialogClick(ConfigDialog dialog, View contentView) {
        //填充选择说话人的数据.最大取3个
        ViewGroup speakersParent = contentView.findViewById(R.id.prd_practice_users_content);
        // Example: with five speakers only the first three slots are shown. With one speaker,
        // slots 1 and 2 keep the visibility the layout gives them. The container needs a child for
        // each filled slot, or getChildAt returns null.
        for (int i = 0; i < speakers.size() && i < 3; i++) {
            QuestionVoiceInfoApi.SpeakerBean sr = speakers.get(i);
            View child = speakersParent.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            ImageView iv = child.findViewById(R.id.prd_user_photo);
            iv.setOnClickListener(dialog);
            // The bean is stored under image_tag so the click callback can read the choice back
            // from the view.
            iv.setTag(R.id.image_tag, sr);
            ZnSDKImageLoader.getInstance().loadRoundImg(iv, new LoaderOptions.Builder(sr.imgUrl).addRoundDp(30).addDefResId(R.drawable.p_default_2).build());
            TextView name = child.findViewById(R.id.prd_user_name);
            name.setText(sr.name);
        }

        // 直接新建一个bean, 表示练习模式
        View practiceBtn = contentView.findViewById(R.id.prd_practice_btn);
        // voiceType -1 marks quiet practice, matching the bean VoiceConvertSubscriber builds when
        // no speakers are available.
        QuestionVoiceInfoApi.SpeakerBean practice = new QuestionVoiceInfoApi.SpeakerBean();
        practice.voiceType = -1;
        practice.name = ZNApplication.appContext.getString(R.string.queit_practice);

        practiceBtn.setTag(R.id.image_tag, practice);
        practiceBtn.setOnClickListener(dialog);
    }

    @Override
    public void onDialogClick(ConfigDialog dialog, View listenView, View contentView) {
        //保存练习, 跳转.
        if (listenView != contentView) {
            // The waiting indicator is raised only when the two views differ.
            parent.activity.addWaiting();
        }
        // A view with no bean tag closes the dialog without sending a request.
        if (contentView.getTag(R.id.image_tag) != null) {
            StudyRecordRequests.saveStudyRecord(parent.activity, parent.questionBankId, parent.exerciseId, parent.timeLimit, parent.isPractice, (QuestionVoiceInfoApi.SpeakerBean) contentView.getTag(R.id.image_tag), parent.robotName);
        }
        dialog.dismiss();
    }
}
