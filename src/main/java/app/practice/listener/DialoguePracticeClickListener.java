/*
 * Retry handler for the dialogue practice screen: a click hides the load error state and then asks
 * the activity to load the practice data again.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

public class DialoguePracticeClickListener implements View.OnClickListener{

    public final DialoguePracticeActivity activity;

    public DialoguePracticeClickListener(DialoguePracticeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialoguePracticeActivity.showLoadError(activity, false);
        activity.loadPracticeData();
    }
}
