/*
 * Receives the result of a screen opened from the robot drawing fragment. An OK result closes the
 * fragment. Any other result re-registers the micro-expression component, if present, with the
 * face view and the latest expression score. It then submits an empty answer for the current
 * dialogue node to the host activity.
 */
package app.practice.listener;

import android.app.Activity;
import android.content.Intent;

import com.pingan.base.activity.BaseActivity;
import com.pingan.component.data.MicroExpress.IExpressionScore;

public class ExpressionScoreResultListener implements BaseActivity.FragmentResultListener {

    public final RobotDrawFragment fragment;

    public ExpressionScoreResultListener(RobotDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            fragment.finish();
        } else {
            if (fragment.microExpressionComponent != null) {
                // data must be non-null here whenever microExpressionComponent is set.
                IExpressionScore expressionScore = (IExpressionScore) data.getSerializableExtra("expressionScore");
                // A missing score extra keeps the score already on the fragment, so registration
                // reuses the previous value.
                if (expressionScore != null) {
                    fragment.expressionScore = expressionScore;
                }
                fragment.microExpressionComponent.register(fragment.faceDetectView, fragment.expressionScore);
            }
            // The empty answer is submitted whether or not a micro-expression component is set.
            fragment.hostActivity.onAnswerSubmitted(fragment.robotEntity.getDialogueNode().getDialogueNodeId(),
                    "", null);
        }
    }

}
