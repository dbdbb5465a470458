/*
 * Submit handler for the practice user detail screen. In robot mode it closes the two newest
 * activities in the application's activity list. Otherwise it acts only when exerciseId and
 * pendingUserTag are both non-empty. It then either returns RESULT_OK when voiceprint verification
 * is needed outside practice, or requests the question voice through StudyRecordRequests.
 */
package app.practice.listener;

import practice.ui.StudyRecordRequests;
import android.app.Activity;
import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;
import com.pingan.jar.base.PinganBaseApplication;

import java.util.List;

import app.util.ViewUtils;

public class UserDetailSubmitListener implements View.OnClickListener {

    public final PracticeUserDetailActivity activity;

    public UserDetailSubmitListener(PracticeUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The waiting state is shown only on the paths that go on to close or load something.
        if (activity.isRobot) {
            activity.addWaiting();
            // The list needs at least two entries, because the top one and the one below it are
            // read by index.
            List<Activity> stack = PinganBaseApplication.activityList;
            Activity topActivity = stack.get(stack.size() - 1);
            Activity belowTopActivity = stack.get(stack.size() - 2);
            topActivity.finish();
            belowTopActivity.finish();
            return;
        }
        // An empty exerciseId or pendingUserTag makes the click do nothing.
        if (ViewUtils.isStringEmpty(activity.exerciseId) || ViewUtils.isStringEmpty(activity.pendingUserTag)) {
            return;
        }
        activity.addWaiting();
        if (activity.needVerifyVp && !activity.isPractice) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Passes the time limit and the practice flag through, with an empty string as the
            // last argument.
            StudyRecordRequests.loadQuestionVoice(activity, activity.exerciseId, activity.pendingUserTag, activity.timeLimit, activity.isPractice, "");
        }
    }
}
