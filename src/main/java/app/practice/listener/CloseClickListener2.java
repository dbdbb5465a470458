package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;

/**
 * Closes the sign-question screen.
 */
public class CloseClickListener2 implements View.OnClickListener{

    public final SignQuestionActivity activity;

    public CloseClickListener2(SignQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
