/*
 * Restores the mission screen's title-bar more icon to its normal drawable whenever the attached
 * dialog is dismissed, however the dismissal happens.
 */
package app.practice.listener;

import android.content.DialogInterface;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeMissionActivity;

public class ResetMoreIconOnDismissListener implements DialogInterface.OnDismissListener {

    public final PracticeMissionActivity activity;

    public ResetMoreIconOnDismissListener(PracticeMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.titleRightView.setBackgroundResource(R.drawable.icon_practice_more_normal);
    }
}
