/*
 * On any fragment result, dismisses the robot card activity's guide popup if it is showing. For
 * result code 1 it also records, through setGuideShown, that the guide has been shown.
 */
package app.practice.listener;

import android.content.Intent;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

public class RobotCardFragmentResultListener implements BaseActivity.FragmentResultListener {

    public final RobotCardActivity activity;

    public RobotCardFragmentResultListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(int fragmentCode, int resultCode, Intent data) {
        if (activity.guidePopup != null && activity.guidePopup.isShowing()) {
            activity.guidePopup.dismiss();
        }
        if (resultCode == 1) {
            RobotCardActivity.setGuideShown(activity, true);
        }
    }

}
