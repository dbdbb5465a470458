/*
 * Click handler on the practice record screen that starts SignQuestionActivity with an intent
 * carrying no extras. PracticeRecordActivity is not finished, so it stays below the new screen and
 * comes back on back navigation.
 */
package app.practice.listener;

import android.content.Intent;
import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeRecordActivity;
import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;

public class SignQuestionClickListener implements View.OnClickListener {

    public final PracticeRecordActivity activity;

    public SignQuestionClickListener(PracticeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SignQuestionActivity.class));
    }
}
