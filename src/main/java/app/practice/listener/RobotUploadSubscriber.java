/*
 * Receives the face upload reply for the robot practice activity; a successful reply leads to no
 * further action.
 */
package app.practice.listener;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

public class RobotUploadSubscriber extends ZNApiSubscriber {
    public final RobotPracticeActivity activity;

    public RobotUploadSubscriber(RobotPracticeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // On failure, asks the supervise manager to collect its log; when no manager exists, the
        // error is ignored.
        if (activity.superviseManager != null) {
            activity.superviseManager.collectLog();
        }
    }

    @Override
    public void onNext(Object o) {
        GenericResp resp = (GenericResp) o;
    }
}
