/*
 * Closes the user detail screen: each click on the attached view finishes the activity passed to
 * the constructor.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;

public class UserDetailCloseListener implements View.OnClickListener {
    public final PracticeUserDetailActivity activity;

    public UserDetailCloseListener(PracticeUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
