/*
 * Retry handler that re-fetches the model drawing's JSON file; the controller's presenter must be
 * a DrawStepPresenterImpl or the cast throws.
 */
package app.practice.result;

import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawView;

public class ModelDrawFileListener implements PracticeDrawView.RetryListener {
	public final DrawController controller;

	public ModelDrawFileListener(DrawController controller) {
		this.controller = controller;
	}

	@Override
	public void onRetry() {
		((DrawStepPresenterImpl) controller.presenter).dataManager.fetchResultJson(controller.stepEntity.getModelDrawJsonFile());
	}
}
