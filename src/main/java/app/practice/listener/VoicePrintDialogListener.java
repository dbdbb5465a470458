/*
 * Drives the voiceprint prompt dialog on the mission card screen. The two-argument callback sets
 * the dialog itself as click listener on its button and close views. The three-argument callback
 * acts on the clicked view's id.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;

import app.login.ServiceManager;
import app.login.VerifyService;
import app.ui.dialog.ConfigDialog;

public class VoicePrintDialogListener implements ConfigDialog.DialogClickListener {

    public final MissionCardActivity activity;

    public VoicePrintDialogListener(MissionCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(ConfigDialog dialog, View dialogView) {
        dialogView.findViewById(R.id.button).setOnClickListener(dialog);
        dialogView.findViewById(R.id.close).setOnClickListener(dialog);
    }

    @Override
    public void onDialogClick(ConfigDialog dialog, View dialogView, View clickView) {
        // The button opens the voiceprint registration activity, named by its class string,
        // through VerifyService with the practice tips text, then dismisses the dialog. Close only
        // dismisses, and other ids do nothing.
        if (clickView.getId() == R.id.button) {
            VerifyService verifyService = ServiceManager.INSTANCE.getVerifyService();
            verifyService.naviToAIMobileVerifyActivity(activity
                    , "com.pingan.course.module.voiceprintlock.activity.PracticeVPRegisterActivity"
                    , false
                    , ""
                    , activity.getString(R.string.practice_vp_tips)
                    , false, "10");
            dialog.dismiss();
        } else if (clickView.getId() == R.id.close) {
            dialog.dismiss();
        }
    }
}
