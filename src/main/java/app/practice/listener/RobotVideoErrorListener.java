/*
 * When the robot practice video fails, it logs the error codes and deletes each .zip file directly
 * inside the exercise's folder. It then shows a retry toast and finishes the activity.
 */
package app.practice.listener;

import android.media.MediaPlayer;
import android.widget.Toast;

import app.practice.storage.PracticeFileStorage;
import app.util.ViewUtils;
import app.util.log.Logger;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

import java.io.File;

public class RobotVideoErrorListener implements MediaPlayer.OnErrorListener {

    public final RobotPracticeActivity owner;

    public RobotVideoErrorListener(RobotPracticeActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.debug(RobotPracticeActivity.logTag, "VideoView onError :what = " + what + ",extra = " + extra);
        String exerciseId = owner.exerciseId;
        try {
            File exerciseUnzipDir = new File(PracticeFileStorage.getExerciseFilePath(owner, exerciseId));
            // listFiles returns null for a missing or unreadable folder; the exception from the
            // loop is caught, so the toast and finish still run.
            File[] listFiles = exerciseUnzipDir.listFiles();
            for (File thisFile : listFiles) {
                if (!thisFile.isDirectory()) {
                    // The extension is the text after the last dot. A name with no dot gives
                    // lastIndexOf -1, so the whole name is compared, and the file is deleted only
                    // if it is exactly "zip".
                    String postfix = thisFile.getName().substring(thisFile.getName().lastIndexOf(".") + 1);
                    if (postfix.equals("zip")) {
                        thisFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewUtils.showToastRes(owner, R.string.robot_video_error_please_retry, Toast.LENGTH_SHORT);
        owner.finish();
        // Returning false marks the error as not handled by this listener.
        return false;
    }

}
