/*
 * Handles the confirm button of the robot card activity's help dialog by closing that dialog and
 * opening the phone dialer with a fixed support number.
 */
package app.practice.listener;

import android.content.Intent;
import android.net.Uri;

import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

import app.dialog.PracticeDialog;

public class DialSupportClickListener implements PracticeDialog.ClickListener {

    public final RobotCardActivity activity;

    public DialSupportClickListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.artificialHelpDialog.dismiss();
        // ACTION_DIAL only fills in the dialer and leaves placing the call to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100199"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
