/*
 * Click handler that calls loadResult again with the activity's recordId; the activity's presenter
 * must be a DrawResultPresenter or the cast throws.
 */
package app.practice.result;

import android.view.View;

import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;

public class ReloadClickListener implements View.OnClickListener {

	public final PracticeUserResultDetailActivity activity;

	public ReloadClickListener(PracticeUserResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ResultPresenter presenter = activity.presenter;
		String recordId = activity.recordId;
		((DrawResultPresenter) presenter).loadResult(recordId);
	}
}
