/*
 * Click listener that closes the given PracticeLikeUsersActivity when its view is tapped.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeLikeUsersActivity;

public class FinishOnClickListener implements View.OnClickListener {

    public final PracticeLikeUsersActivity activity;

    public FinishOnClickListener(PracticeLikeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
