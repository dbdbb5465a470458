/*
 * On each click, opens a new score rule dialog built from the result activity and its current
 * scoreRuleEntity, with 0 as the second argument.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;

import practice.draw.guide.ScoreRuleDialog;

public class EmotionScoreRuleClickListener implements View.OnClickListener {

    public final PracticeResultActivity activity;

    public EmotionScoreRuleClickListener(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ScoreRuleDialog(activity, 0, activity.scoreRuleEntity).show();
    }
}
