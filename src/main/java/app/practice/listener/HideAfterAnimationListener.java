/*
 * Hides the result screen's feedback toast layout once its animation ends, using GONE so it also
 * stops taking layout space. Start and repeat events are ignored.
 */
package app.practice.listener;

import android.view.View;
import android.view.animation.Animation;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

public class HideAfterAnimationListener implements Animation.AnimationListener {

    public final DialoguePracticeResultActivity activity;

    public HideAfterAnimationListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.feedbackToastLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
