/*
 * On a click, blocks the clicked view for a moment and requests write-external-storage permission.
 * If granted, it starts practice at the card's stage or runs the download, depending on
 * downloadType. If denied, it shows a permission error toast.
 */
package app.practice.listener;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import com.pingan.base.module.http.api.practicepartner.RobotCardInfo;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

import app.click.ClickGuard;
import app.util.ViewUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

public class SaveImagePermissionClickListener implements View.OnClickListener {

    public final RobotCardActivity activity;

    public SaveImagePermissionClickListener(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The view is made unclickable and a ClickGuard.ReenableTask is posted to run on it after
        // 500 ms, so repeated taps during that time do nothing.
        v.setClickable(false);
        v.postDelayed(new ClickGuard.ReenableTask(v), 500);
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Boolean grant = (Boolean) o;
                        if (grant) {
                            // downloadType 0 takes the practice path, and only when card info is
                            // non-null; any other value runs the download.
                            if (activity.downloadType == 0) {
                                RobotCardInfo.Entity robotCardInfo = activity.robotCardInfo;
                                if (robotCardInfo != null) {
                                    activity.practiceIndex = robotCardInfo.getStageType();
                                    RobotCardActivity.startPractice(activity);
                                }
                            } else {
                                RobotCardActivity.handleDownload(activity);
                            }
                        } else {
                            ViewUtils.showToastRes(activity, R.string.practice_write_permission_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, new Consumer() {
                    // This empty consumer swallows errors from the permission request, so no toast
                    // or retry follows.
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                });
    }

}
