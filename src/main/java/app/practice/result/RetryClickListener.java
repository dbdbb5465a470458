/*
 * Does the same as the reload handler: repeats loadResult for the activity's recordId, which
 * requires its presenter to be a DrawResultPresenter.
 */
package app.practice.result;

import android.view.View;

import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;

public class RetryClickListener implements View.OnClickListener {
	public final PracticeUserResultDetailActivity activity;

	public RetryClickListener(PracticeUserResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ResultPresenter presenter = activity.presenter;
		String recordId = activity.recordId;
		((DrawResultPresenter) presenter).loadResult(recordId);

	}
}
