/*
 * Drives the robot card's resource download UI. onStart raises the activity's cameraRequested
 * flag, and the first progress update after that checks free storage and pauses the download if
 * the file will not fit. Later updates show speed, total size and progress. On success the zip is
 * unpacked into the exercise folder and the stage buttons are refreshed, or a second download is
 * started when micro-expression data is needed but missing. A failure resets the UI to its start
 * state.
 */
package app.practice.listener;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

import java.io.File;

import app.practice.storage.PracticeFileStorage;
import app.upload.service.PracticeDownloadManager;
import app.util.ViewUtils;

public class RobotResourceDownloadNotifier implements DownloadNotifier {

    public final RobotCardActivity activity;
    /**
     * Location of the downloaded zip. onSuccess unpacks it into the exercise directory, and a
     * local variable there has the same name.
     */
    public final String savePath;

    public RobotResourceDownloadNotifier(RobotCardActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onStart() {
        // Raising this flag makes the next onLoading run the one-time free-space check.
        RobotCardActivity.setCameraRequested(activity, true);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFail() {
        // All view changes are posted to the UI thread, so these callbacks can be invoked from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.speedText.setText("0KB/s");
                // downloadType is set to 1 on failure. onSuccess sets it to 0 or 2.
                activity.downloadType = 1;
                activity.downloadLayout.setVisibility(View.GONE);
                activity.showStartState(activity.getString(R.string.robot_download_resource_btn));
                activity.downloadProgressView.setProgress(100, 0);
                ViewUtils.showToastWithGravity(activity,
                        activity.getString(R.string.network_error),
                        Gravity.BOTTOM, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onLoading(final long total, final long cur, final int kbps) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared at once, so the space check runs only once per onStart.
                if (activity.cameraRequested) {
                    RobotCardActivity.setCameraRequested(activity, false);
                    String filePath = PracticeFileStorage.getExerciseFilePath(activity, activity.exerciseId);
                    float availableSize = ViewUtils.getAvailableSpaceMb(filePath);
                    // total is in bytes. Dividing by 1024 gives whole KB, and dividing by 1024f
                    // then gives MB. For example, 52,428,800 bytes gives 50.0 MB, so with 40 MB
                    // free the remaining space is -10 and the download is paused.
                    float totalMb = total / 1024L / 1024.0F;
                    float remainSpace = availableSize - totalMb;
                    if (remainSpace < 0) {
                        PracticeDownloadManager.Holder.INSTANCE.pauseDownload(
                                activity.robotCardInfo.getSourceUrl(), activity.getZipPath());
                        activity.showStartState(activity.getString(R.string.robot_download_resource_btn));
                        ViewUtils.showToastRes(activity, R.string.noSpace,
                                Toast.LENGTH_SHORT);
                        // After pausing, the return skips the speed and progress updates for this
                        // tick.
                        return;
                    }
                }
                activity.speedText.setText(kbps + "KB/s");
                if (activity.fileSizeText.getText() == "") {
                    activity.fileSizeText.setText(activity.getString(R.string.robot_total)
                            + RobotCardActivity.formatFileSize(activity, total));
                }
                // Progress is capped at 99 so that only onSuccess shows 100. It is 0 while the
                // total is 0.
                int p = total > 0 ? (int) (cur * 100 / total) : 0;
                // For example, cur = total = 1000 gives 100, which is held at 99 here.
                if (p > 99) {
                    p = 99;
                }
                activity.downloadProgressView.setProgress(100, p);
            }
        });
    }

    @Override
    public void onSuccess(File apk) {
        try {
            String savePath = PracticeFileStorage.getExerciseFilePath(activity,
                    activity.exerciseId);
            // Unzipping runs on the callback's thread before the UI work is posted. An exception
            // is only printed, and the progress still goes to 100.
            ViewUtils.unzip(this.savePath, savePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.downloadProgressView.setProgress(100, 100);
                // When micro-expression is on, the component's file for activity.fileName must
                // exist, otherwise handleDownload is started again with downloadType 2. Both other
                // paths set downloadType to 0 and refresh the stage buttons.
                if (activity.robotCardInfo.getOpenMicroEmotion() == 1) {
                    String mcPath = activity.microExpressionComponent.getFilePath(activity,
                            activity.fileName);
                    boolean ready = !TextUtils.isEmpty(mcPath) &&
                            new File(mcPath).exists();
                    if (!ready) {
                        activity.downloadType = 2;
                        RobotCardActivity.handleDownload(activity);
                    } else {
                        activity.downloadType = 0;
                        RobotCardActivity.updateStageButtons(activity, activity.robotCardInfo);
                    }
                } else {
                    activity.downloadType = 0;
                    RobotCardActivity.updateStageButtons(activity, activity.robotCardInfo);
                }
            }
        });
    }

}
