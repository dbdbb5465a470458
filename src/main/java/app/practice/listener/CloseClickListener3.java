package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeMissionActivity;

public class CloseClickListener3 implements View.OnClickListener {

    public final PracticeMissionActivity activity;

    public CloseClickListener3(PracticeMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the mission screen without any confirmation.
        activity.finish();
    }
}
