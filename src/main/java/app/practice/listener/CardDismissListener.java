/*
 * When the card dialog closes, shows the activity's supervision tip and clears its practiceHelper
 * reference.
 */
package app.practice.listener;

import android.content.DialogInterface;

import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

public class CardDismissListener implements DialogInterface.OnDismissListener {

    public final RobotCardActivity activity;

    public CardDismissListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.showSupervisionTip();
        activity.practiceHelper = null;
    }
}
