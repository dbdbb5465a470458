/*
 * Connects supervision callbacks to the robot practice activity. Status changes update its hint.
 * Each captured face image is counted, then uploaded against the activity's study record, and the
 * reply goes to a RobotUploadSubscriber.
 */
package app.practice.listener;

import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;
import com.pingan.course.module.practicepartner.activity.supervise.SuperviseManager;
import com.pingan.course.module.practicepartner.api.UploadFaceInfoApi;

public class RobotPracticeSuperviseCallbackAdapter implements SuperviseManager.OnCallBack {

    public final RobotPracticeActivity activity;

    public RobotPracticeSuperviseCallbackAdapter(RobotPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void status(boolean succ) {
        activity.updateSuperviseHint(succ);
    }

    @Override
    public void uploadFace(String imgFilePath) {
        RobotPracticeActivity host = activity;
        // The count rises before the request is sent, so it counts attempts whatever the upload
        // result.
        host.faceDetectCount++;
        ZNApiExecutor.execute(
                new UploadFaceInfoApi("", host.studyRecordId, imgFilePath)
                        .build(), new RobotUploadSubscriber(host), host);
    }
}
