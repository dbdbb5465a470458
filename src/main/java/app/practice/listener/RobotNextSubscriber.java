/*
 * Handles the reply to a robot-next request for RobotPracticeActivity. Error and success end the
 * same way and ignore the response: the activity's currentEntity, when set, is shown again through
 * showDialogueFragment; otherwise the activity finishes.
 */
package app.practice.listener;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

import app.util.log.Logger;

public class RobotNextSubscriber extends ZNApiSubscriber {

    public final RobotPracticeActivity activity;

    public RobotNextSubscriber(RobotPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // The error is only logged at debug level under the activity's logTag before the fallback.
        Logger.debug(RobotPracticeActivity.logTag, e.getMessage());
        if (activity.currentEntity != null) {
            activity.showDialogueFragment(activity.currentEntity);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onNext(Object response) {
        if (activity.currentEntity != null) {
            activity.showDialogueFragment(activity.currentEntity);
        } else {
            activity.finish();
        }
    }
}
