/*
 * Receives the result of a fragment started for result on behalf of a RobotNextStepSubscriber's
 * owner. RESULT_OK finishes that owner; any other code reports the current dialogue node id to the
 * host activity with an empty string and null.
 */
package app.practice.listener;

import android.app.Activity;
import android.content.Intent;

import com.pingan.base.activity.BaseActivity;

public class NextStepResultListener implements BaseActivity.FragmentResultListener {
    public final RobotNextStepSubscriber drawHolder;

    public NextStepResultListener(RobotNextStepSubscriber drawHolder) {
        this.drawHolder = drawHolder;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK)
            drawHolder.owner.finish();
        else {
            drawHolder.owner.hostActivity.onAnswerSubmitted(drawHolder.owner.robotEntity.getDialogueNode().getDialogueNodeId()
                    , "", null);
        }
    }
}
