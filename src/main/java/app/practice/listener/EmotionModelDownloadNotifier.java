/*
 * Shows the progress of a micro-expression model download in RobotCardActivity's views. Each
 * download callback posts its view work to the UI thread with runOnUiThread. onStart sets
 * cameraRequested so the first onLoading checks free space once and shows the total size. Every
 * onLoading then updates the speed and a progress value capped at 99. onSuccess fills the bar,
 * sets downloadType to 0 and refreshes the stage buttons, while onFail resets the speed and shows
 * a network error. All state lives in the activity's fields, which this class changes directly.
 */
package app.practice.listener;

import android.view.Gravity;
import android.widget.Toast;

import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

import app.file.FileUtil;
import app.upload.service.PracticeDownloadManager;
import app.util.ViewUtils;

import java.io.File;

/**
 * 微表情文件下载
 **/
public class EmotionModelDownloadNotifier implements DownloadNotifier {
    public final RobotCardActivity activity;
    /**
     * Destination of the download: its parent directory is checked for free space, and together
     * with url it names the download to pause.
     */
    public final String filePath;
    public final String url;

    public EmotionModelDownloadNotifier(RobotCardActivity activity, String filePath, String url) {
        this.activity = activity;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void onSuccess(File file) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.downloadProgressView.setProgress(100, 100);
                // With downloadType 0, RobotCancelDialogBinder matches neither branch, so a later
                // cancel pauses and deletes nothing.
                activity.downloadType = 0;
                RobotCardActivity.updateStageButtons(activity, activity.robotCardInfo);
            }
        });
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Raising the flag here makes the next onLoading run the one-time space check and
                // total-size display.
                RobotCardActivity.setCameraRequested(activity, true);
                activity.downloadProgressView.setText("下载微表情模型");
            }
        });
    }

    @Override
    public void onLoading(final long totalSize, final long downloadedSize, final int speed) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first onLoading after onStart enters this block, because the flag is
                // cleared at once.
                if (activity.cameraRequested) {
                    RobotCardActivity.setCameraRequested(activity, false);
                    // Free space in MB is compared with totalSize turned into MB as a float; e.g.
                    // a totalSize of 52428800 bytes gives 50.0, so 40 MB free pauses the download.
                    if (ViewUtils.getAvailableSpaceMb(FileUtil.getParentPath(filePath)) < (totalSize / 1024 / 1024f)) {
                        // 空间不足，取消下载
                        PracticeDownloadManager.Holder.INSTANCE.pauseDownload(url, filePath);
                        activity.showStartState(activity.getString(R.string.robot_download_resource_btn));
                        ViewUtils.showToastRes(activity, R.string.noSpace,
                                Toast.LENGTH_SHORT);
                        // Returning skips the speed and progress update for this call, leaving the
                        // view in its start state.
                        return;
                    }
                    activity.fileSizeText.setText(activity.getString(R.string.robot_total)
                            + RobotCardActivity.formatFileSize(activity, totalSize));
                }
                activity.speedText.setText(speed + "KB/s");
                // Capped at 99 so 100 appears only in onSuccess. The value is 0 while
                // totalSize is 0.
                int progress = totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
                // Integer division truncates: 119 of 120 bytes gives 99, while 120 of 120 gives
                // 100 and is clamped here.
                if (progress > 99) {
                    progress = 99;
                }
                activity.downloadProgressView.setProgress(100, progress);
            }
        });
    }

    @Override
    public void onPause() {
        // 不处理
    }

    @Override
    public void onFail() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the speed is reset; the bar keeps its last progress value.
                activity.speedText.setText("0KB/s");
                ViewUtils.showToastWithGravity(activity, activity.getString(R.string.network_error), Gravity.BOTTOM, Toast.LENGTH_SHORT);
            }
        });
    }
}
