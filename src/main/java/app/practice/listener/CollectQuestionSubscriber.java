/*
 * Handles the response to a request that toggles whether a question is collected on the answer
 * detail screen. Both error and response dismiss the waiting indicator. Only a successful response
 * updates the collected state, through QAnswerDetailActivity.questionTitle with the negated flag,
 * and then swaps the collect icon to match.
 */
package app.practice.listener;

import android.view.Gravity;
import android.widget.Toast;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;
import app.util.ViewUtils;

public class CollectQuestionSubscriber extends ZNApiSubscriber {

    public final QAnswerDetailActivity activity;

    public CollectQuestionSubscriber(QAnswerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.cancelWaiting();
    }

    @Override
    public void onNext(Object o) {
        ZNResp resp = (ZNResp) o;
        activity.cancelWaiting();
        // A failed response leaves the collected flag and the icon unchanged.
        if(resp.isSuccess()) {
            QAnswerDetailActivity.questionTitle(activity,!activity.isCollected);
            // isCollected is read after the questionTitle call, so the icon and toast follow
            // whatever state that call left.
            if(activity.isCollected) {
                activity.collectIcon.setBackgroundResource(R.drawable.icon_delete_black);
                // The confirmation toast appears only when the question ends up collected;
                // un-collecting only changes the icon.
                ViewUtils.showToastWithGravity(activity, activity.getString(R.string.sign_question_success), Gravity.BOTTOM, Toast.LENGTH_SHORT);


            }else {
                activity.collectIcon.setBackgroundResource(R.drawable.icon_collect_question);

            }
        }
    }
}
