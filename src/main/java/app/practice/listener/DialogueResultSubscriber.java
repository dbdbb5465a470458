/*
 * Handles the reply to a request made from the dialogue practice result screen. Any error or reply
 * first stops the activity's waiting state. Only a successful reply flips the activity's favorite
 * flag, refreshes the collect icon and, when the flag becomes true, shows a toast at the bottom.
 */
package app.practice.listener;

import android.view.Gravity;
import android.widget.Toast;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

import app.util.ViewUtils;

public class DialogueResultSubscriber extends ZNApiSubscriber {
    public final DialoguePracticeResultActivity activity;

    public DialogueResultSubscriber(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        activity.cancelWaiting();
    }

    @Override
    public void onNext(Object o) {
        ZNResp znResp = (ZNResp) o;
        activity.cancelWaiting();
        if (znResp.isSuccess()) {
            // The flag is inverted only on success, so a failed reply leaves both the flag and the
            // icon as they were. The toast appears only in the false-to-true direction.
            DialoguePracticeResultActivity.setFavorite(activity, !activity.favorite);
            activity.updateCollectIcon();
            if (activity.favorite) {
                ViewUtils.showToastWithGravity(activity, activity.getString(R.string.sign_question_success), Gravity.BOTTOM, Toast.LENGTH_SHORT);
            }

        }
    }

}
