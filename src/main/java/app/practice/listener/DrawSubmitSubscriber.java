/*
 * Reacts to the result of a drawing-step answer submit on the hosting fragment. Errors and
 * unsuccessful responses hide the waiting indicator and restart the countdown. A body flag of 1
 * advances stepIndex: after the last step it finishes with a result, otherwise it prepares the
 * sketchpad for the next step. A flag of 0 resets recording and shows an error toast. The index it
 * increments is the one DrawAnswerSubmitConsumer reads, so each result decides which step the next
 * submit targets.
 */
package app.practice.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;
import com.pingan.course.module.practicepartner.api.DrawSubmitAnswerApi;

import app.util.ViewUtils;
import app.util.toast.CustomToast;
import practice.draw.step.StepManager;

public class DrawSubmitSubscriber extends ZNApiSubscriber<GenericResp<DrawSubmitAnswerApi.Entity>> {

    public final DrawExplainFragment presenter;

    public DrawSubmitSubscriber(DrawExplainFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable t) {
        presenter.cancelWaiting();
        presenter.startCountDown();
    }

    @Override
    public void onNext(GenericResp<DrawSubmitAnswerApi.Entity> resp) {
        presenter.cancelWaiting();
        // With a null body or a failed response, any server message is toasted and the countdown
        // restarts; stepIndex is left unchanged, so the same step is retried.
        if (resp.getBody() == null || !resp.isSuccess()) {
            if (!TextUtils.isEmpty(resp.getMessage())) {
                ViewUtils.showToastWithGravity(presenter.getContext(), resp.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
            }
            presenter.startCountDown();
            return;
        }
        if (resp.getBody().getIsSuccess() == 1) {
            presenter.stepIndex++;
            // After the increment, stepIndex equal to the step count means the last step was
            // passed; for example, with 3 steps, index 2 becomes 3.
            if (presenter.stepIndex == presenter.drawSteps.size()) {
                presenter.getActivity().setResult(1);
                // The plain result 1 is set first. It is replaced by one carrying expressionScore
                // only when both an expression component and a score exist.
                if (presenter.expressionComponent != null) {
                    presenter.expressionComponent.unregister();
                    if (presenter.expressionScore != null) {
                        Intent intent = new Intent();
                        intent.putExtra("expressionScore", presenter.expressionScore);
                        presenter.getActivity().setResult(1, intent);
                    }
                }
                presenter.finish();
            } else {
                // Face detection is restarted only for step indices below 4, and only when a
                // supervise manager exists.
                if (presenter.stepIndex < 4 && presenter.superviseManager != null) {
                    presenter.superviseManager.startFaceDetector(presenter.getActivity());
                }
                ((CustomToast) ViewUtils.showDrawResultToast(presenter.getActivity(), "请继续", 1)).toast.show();
                presenter.resetRecording();
                // The bar progress and step label are 1-based, so index 1 shows step 2; they stop
                // updating once the bar has reached its max.
                if (presenter.progressBar.getProgress() < presenter.progressBar.getMax()) {
                    presenter.progressBar.setProgress(presenter.stepIndex + 1);
                    presenter.currentStepText.setText(String.valueOf(presenter.stepIndex + 1));
                }
                // Redo histories from the finished step are cleared and every placed text view is
                // switched to FIXED mode; the undo lists themselves are kept.
                StepManager stepManager = presenter.sketchpad.getStepManager();
                if (stepManager.undoSteps != null) {
                    stepManager.undoSteps.clear();
                }
                if (stepManager.redoSteps != null) {
                    stepManager.redoSteps.clear();
                }
                if (stepManager.palette.bitmap != null && stepManager.palette.redoStrokes != null) {
                    stepManager.palette.redoStrokes.clear();
                }
                if (stepManager.redoViews != null) {
                    stepManager.redoViews.clear();
                }
                for (DragStretchTextView v : stepManager.undoViews) {
                    if (v.redoHistory != null) {
                        v.redoHistory.clear();
                    }
                }
                for (DragStretchTextView v : stepManager.undoViews) {
                    v.setMode(DragStretchTextView.DragMode.FIXED);
                }
                presenter.undoText.setEnabled(false);
                presenter.explainText.setEnabled(false);
            }
        } else if (resp.getBody().getIsSuccess() == 0) {
            presenter.resetRecording();
            ((CustomToast) ViewUtils.showDrawResultToast(presenter.getActivity(), "画图讲解错误，请重试！", 2)).toast.show();
        }
    }

}
