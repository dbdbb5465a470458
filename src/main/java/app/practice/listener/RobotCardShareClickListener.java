/*
 * Handles a debounced tap on the robot card's share button. When card info is present, it obtains
 * the share service on first use, creates it with the activity and its from value, and keeps it on
 * the activity. On every such tap it then sets the service's callback to a new upload stub with
 * the poster share dialog layout.
 */
package app.practice.listener;

import android.view.View;

import app.click.OnDebounceClickListener;
import app.login.ServiceManager;
import app.upload.model.UploadStub;

import com.pingan.base.module.http.api.practicepartner.RobotCardInfo;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

public class RobotCardShareClickListener extends OnDebounceClickListener {

    public final RobotCardActivity activity;

    public RobotCardShareClickListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClockClick(View view) {
        // 创建分享UI
        RobotCardInfo.Entity robotCardInfo = activity.robotCardInfo;
        // Without card info the tap does nothing.
        if (robotCardInfo == null) {
            return;
        }
        UploadStub stub = new UploadStub();
        robotCardInfo.getBackground();
        // The share service is created once per activity and reused; later taps only reset its
        // callback.
        if (activity.recordManager == null) {
            activity.recordManager = ServiceManager.INSTANCE.getShareService();
            activity.recordManager.create(activity, activity, activity.getFrom());
        }
        activity.recordManager.setCallback(stub, R.layout.zn_poster_share_dialog);
    }

}
