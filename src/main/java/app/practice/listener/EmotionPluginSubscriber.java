/*
 * Handles the reply to the emotion plugin file request on the robot card screen and decides
 * whether micro-expression resources must be downloaded first. On success it stores the file name
 * and URL on the activity, then sets downloadType: 0 when both the zip and the unpacked file
 * exist, 1 when the zip is missing, and 2 when only the zip exists. A failure, an error reply or
 * an empty body closes the activity.
 */
package app.practice.listener;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;
import com.pingan.course.module.practicepartner.api.GetEmotionPluginFileApi;

import java.io.File;

import app.util.FileUtils;
import app.util.ViewUtils;

public class EmotionPluginSubscriber extends ZNApiSubscriber<GenericResp<GetEmotionPluginFileApi.Entity>> {

    public final RobotCardActivity activity;

    public EmotionPluginSubscriber(RobotCardActivity activity) {
        this.activity = activity;
    }

    /**
     * On a network or parsing failure it shows the message, clears the waiting indicator and
     * leaves, because nothing can proceed without the plugin info.
     */
    @Override
    public void onError(Throwable e) {
        ViewUtils.showToastWithGravity(activity, e.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        activity.cancelWaiting();
        activity.finish();
    }

    @Override
    public void onNext(GenericResp<GetEmotionPluginFileApi.Entity> resp) {
        if (resp.isSuccess()) {
            if (resp.getBody() != null) {
                activity.fileName = resp.getBody().getFileName();
                activity.downloadUrl = resp.getBody().getFileUrl();
                activity.microExpressionComponent.setFileNameForReg(activity.fileName);
                if (FileUtils.exists(activity.getZipPath())) {
                    String filePath = activity.microExpressionComponent.getFilePath(activity, activity.fileName);
                    // An empty path counts as missing, so a blank result from getFilePath leads to
                    // downloadType 2 without checking the file system.
                    boolean isExist = !TextUtils.isEmpty(filePath) && new File(filePath).exists();
                    if (isExist) {
                        // resources are ready
                        activity.downloadType = 0;
                        RobotCardActivity.updateStageButtons(activity, activity.robotCardInfo);
                    } else {
                        activity.showStartState(activity.getString(R.string.robot_download_resource_btn));
                        activity.downloadType = 2;
                    }
                } else {
                    activity.showStartState(activity.getString(R.string.robot_download_resource_btn));
                    activity.downloadType = 1;
                }
            } else {
                activity.finish();
            }
        } else {
            ViewUtils.showToastWithGravity(activity, resp.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
            activity.finish();
        }
        // This runs after every branch, including those that call finish, so the waiting indicator
        // is cleared once any reply arrives.
        activity.cancelWaiting();
    }
}
