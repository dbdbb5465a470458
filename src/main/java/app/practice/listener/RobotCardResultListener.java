/*
 * Handles a fragment result on the robot card screen. It closes the guide popup if it is showing.
 * Only for resultCode 1 does it record, through RobotCardActivity.setGuideShown, that the guide
 * has been shown.
 */
package app.practice.listener;

import android.content.Intent;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

public class RobotCardResultListener implements BaseActivity.FragmentResultListener {

    public final RobotCardActivity.GuideResultListener guideListener;



    public RobotCardResultListener(RobotCardActivity.GuideResultListener listener) {
        guideListener = listener;
    }

    @Override
    public void onFragmentResult(int requestCode
            , int resultCode
            , Intent data) {
        // The popup may be null or already hidden, so both are checked before dismiss.
        if (guideListener.activity.guidePopup != null
                && guideListener.activity.guidePopup.isShowing()) {
            guideListener.activity.guidePopup.dismiss();
        }
        switch (resultCode) {
            case 1:
                RobotCardActivity.setGuideShown(guideListener.activity, true);
                break;
            default:
                break;
        }
    }
}
