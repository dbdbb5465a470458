/*
 * Handles the response to saving a drawing node's study record. An error, a null response or a
 * null body hides the waiting indicator and shows a network-error toast. Otherwise the question
 * record id from the body builds the explain dialog. The dialog also gets the fragment's emotion
 * file path, the node's draw steps, stage type, expression score, supervision flag and study
 * record id, and it is opened through the base activity.
 */
package app.practice.listener;

import android.widget.Toast;

import app.util.ViewUtils;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.api.SaveDrawNodeStudyRecordApi;

import java.util.List;

public class RobotNextStepSubscriber extends ZNApiSubscriber {

    public final RobotDrawFragment owner;

    public RobotNextStepSubscriber(RobotDrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
        owner.cancelWaiting();
        ViewUtils.showToastRes(owner.getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNext(Object obj) {
        GenericResp resp = (GenericResp) obj;
        // The waiting indicator is cleared before the body is checked, so it goes away on both
        // outcomes.
        owner.cancelWaiting();
        if (resp == null || resp.getBody()==null) {
            ViewUtils.showToastRes(owner.getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
            return;
        }

        // The body is cast to the study-record entity; a body of another type fails this cast.
        String questionRecordId = ((SaveDrawNodeStudyRecordApi.Entity) resp.getBody()).getIdMlnItrainQuestionRecord();
        BaseActivity activity = owner.getBaseActivity();
        String emotionFilePath = owner.emotionFilePath;
        // Draw steps come from the robot entity's current dialogue node, so they belong to the
        // node whose record was just saved.
        List<RobotNextApi.Entity.DrawStep> dataList = owner.robotEntity.getDialogueNode().getDrawStepList();
        DrawExplainFragment fragment = DrawExplainFragment.newInstance(emotionFilePath, questionRecordId, dataList,
                owner.stageType, owner.expressionScore, owner.superviseOpen, owner.studyRecordId);
        // Request code is 0, and the result goes to a NextStepResultListener that holds this
        // subscriber and, through it, the fragment.
        activity.startDialogFragmentForResult(fragment, 0, new NextStepResultListener(this), false);
    }

}
