/*
 * Closes the practice screen when the bound view is clicked, by finishing the PracticeActivity
 * passed in at construction.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeActivity;

public class BackClickListener implements View.OnClickListener{

    public final PracticeActivity activity;

    public BackClickListener(PracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
