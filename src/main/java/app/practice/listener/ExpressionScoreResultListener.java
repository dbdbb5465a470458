package app.practice.listener;

import android.app.Activity;
import android.content.Intent;

import com.pingan.base.activity.BaseActivity;
import com.pingan.component.data.MicroExpress.IExpressionScore;

/**
 * Handles the result of the expression-score fragment.
 */
public class ExpressionScoreResultListener implements BaseActivity.FragmentResultListener {

    public final RobotDrawFragment.ResultWrapper wrapper;

    public ExpressionScoreResultListener(RobotDrawFragment.ResultWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK finishes the draw fragment. Any other result resumes practice at the next
        // node.
        if(resultCode == Activity.RESULT_OK) {
            wrapper.owner.fragment.finish();
        } else {
            if (wrapper.owner.fragment.microExpression != null) {
                // data must be non-null here whenever microExpression is set.
                IExpressionScore expressionScore = (IExpressionScore) data.getSerializableExtra("expressionScore");
                if (expressionScore != null) {
                    wrapper.owner.fragment.expressionScore = expressionScore;
                }
                // Re-registers with the returned score, or with the previous score when none came
                // back.
                wrapper.owner.fragment.microExpression.register(wrapper.owner.fragment.textureView, wrapper.owner.fragment.expressionScore);
            }
            wrapper.owner.fragment.hostActivity.loadNextNode(wrapper.owner.fragment.robotEntity.getDialogueNode().getDialogueNodeId(),
                    "", null);
        }
    }

}
