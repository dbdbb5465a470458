/*
 * Opens the scoring rule dialog from the practice result screen, passing the activity, the
 * constant 2 and the activity's score rule entity.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;
import practice.draw.guide.ScoreRuleDialog;

public class TotalScoreRuleClickListener implements View.OnClickListener {

    public final PracticeResultActivity activity;

    public TotalScoreRuleClickListener(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ScoreRuleDialog(activity, 2, activity.scoreRuleEntity).show();
    }
}
