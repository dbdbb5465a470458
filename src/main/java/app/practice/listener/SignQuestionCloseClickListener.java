/*
 * Closes the sign question screen when clicked, by finishing the SignQuestionActivity supplied at
 * construction; it holds no other state.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;

public class SignQuestionCloseClickListener implements View.OnClickListener{

    public final SignQuestionActivity activity;

    public SignQuestionCloseClickListener(SignQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
