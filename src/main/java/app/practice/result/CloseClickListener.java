/*
 * Click handler that finishes the result detail activity, exactly as the back handler does.
 */
package app.practice.result;

import android.view.View;

import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;

public class CloseClickListener implements View.OnClickListener {
	public final PracticeUserResultDetailActivity activity;

	public CloseClickListener(PracticeUserResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
