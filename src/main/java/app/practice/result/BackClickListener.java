/*
 * Click handler that finishes the result detail activity it was given, closing that screen.
 */
package app.practice.result;

import android.view.View;

import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;

public class BackClickListener implements View.OnClickListener {

	public final PracticeUserResultDetailActivity activity;

	public BackClickListener(PracticeUserResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
