/*
 * Opens the score rule dialog from the result screen, building it on the first click and reusing
 * it afterwards through the activity's presenter field.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

import practice.draw.guide.ScoreRuleDialog;

public class MaxScoreRuleClickListener implements View.OnClickListener {

    public final DialoguePracticeResultActivity activity;

    public MaxScoreRuleClickListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because the dialog is built only once, it keeps the scoreRule read at the first click,
        // and later changes to scoreRule are not shown.
        if (activity.presenter == null) {
            activity.presenter = new ScoreRuleDialog(activity, 1, activity.scoreRule);
        }
        activity.presenter.show();
    }
}
