package app.practice.result;

import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawView;

/**
 * Retries downloading the user's drawing JSON for this step; the controller's presenter must be a
 * DrawStepPresenterImpl.
 */
public class DrawFileListener implements PracticeDrawView.RetryListener {
    public final DrawController controller;

    public DrawFileListener(DrawController controller) {
        this.controller = controller;
    }

    @Override
    public void onRetry() {
        ((DrawStepPresenterImpl) controller.presenter).dataManager.fetchResultJson(controller.stepEntity.getDrawJsonFile());
    }
}
