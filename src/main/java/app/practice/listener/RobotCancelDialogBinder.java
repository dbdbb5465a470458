/*
 * Drives RobotCardActivity's cancel-download dialog. The two-argument onDialogClick sets the
 * texts, left-aligns the content and colours both buttons, and it registers the dialog itself as
 * their click listener. The three-argument onDialogClick acts on the clicked button: confirm
 * pauses the download chosen by downloadType, resets the bar, deletes the downloaded file,
 * restores the start state and finishes the activity if a quit is pending. Cancel only dismisses.
 */
package app.practice.listener;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.base.module.http.api.practicepartner.RobotCardInfo;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;
import app.ui.dialog.ConfigDialog;
import app.upload.service.PracticeDownloadManager;
import app.util.FileUtils;

/**
 * 取消下载
 **/
public class RobotCancelDialogBinder implements ConfigDialog.DialogClickListener {
    public final RobotCardActivity activity;

    public RobotCancelDialogBinder(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(ConfigDialog dialog, View layout) {
        ((TextView) layout.findViewById(R.id.tv_title)).setText(R.string.robot_cancel_download);
        ((TextView) layout.findViewById(R.id.tv_content)).setText(R.string.robot_cancel_tips);
        ((TextView) layout.findViewById(R.id.tv_content)).setGravity(Gravity.LEFT);
        Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
        Button confirmButton = (Button) layout.findViewById(R.id.btn_confirm);
        // Both buttons report to the dialog, so their clicks are handled as dialog clicks rather
        // than by separate listeners here.
        cancelButton.setOnClickListener(dialog);
        confirmButton.setOnClickListener(dialog);
        cancelButton.setTextColor(Color.parseColor("#0076FF"));
        confirmButton.setTextColor(Color.parseColor("#0076FF"));
    }

    @Override
    public void onDialogClick(ConfigDialog dialog, View layout, View view) {
        if (view.getId() == R.id.btn_confirm) {
            RobotCardInfo.Entity entity = activity.robotCardInfo;
            // Pausing needs the card info for the source URL, but the reset and deletion below run
            // even when it is null.
            if (entity != null) {
                // 暂停正在进行的下载
                if (activity.downloadType == 1) {
                    PracticeDownloadManager.Holder.INSTANCE.pauseDownload(entity.getSourceUrl(), activity.getZipPath());
                } else if (activity.downloadType == 2) {
                    String filePath = activity.microExpressionComponent.getFilePath(activity, activity.fileName);
                    PracticeDownloadManager.Holder.INSTANCE.pauseDownload(activity.downloadUrl, filePath);
                }
            }
            activity.downloadProgressView.setProgress(100, 0);
            // 删除已下载的文件
            if (activity.downloadType == 1) {
                String path = activity.getZipPath();
                if (FileUtils.exists(path)) {
                    FileUtils.deleteFile(path);
                }
            } else if (activity.downloadType == 2) {
                activity.microExpressionComponent.deleteFile(activity, activity.fileName);
            }
            activity.showStartState("");
            dialog.dismiss();
            // quitRequested decides whether confirming also leaves the screen;
            // RobotCardShowDialogListener clears it before opening the dialog.
            if (activity.quitRequested) {
                activity.finish();
            }
        } else if (view.getId() == R.id.btn_cancel) {
            dialog.dismiss();
        }
    }
}
