/*
 * Handles the server reply to a thumb-up or thumb-down request on the dialogue practice result
 * screen. Both the error path and the reply path first dismiss the activity's waiting indicator.
 * On success it hides both feedback buttons and slides in a toast styled for the chosen direction.
 * It then schedules that toast's removal after two seconds, tied to the activity's lifetime, and
 * posts a record update event. A failed reply shows the server message instead.
 */
package app.practice.listener;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

import java.util.concurrent.TimeUnit;

import practice.result.event.RecordUpdateEvent;
import app.util.ViewUtils;
import app.util.log.Logger;

public class FeedbackSubscriber extends ZNApiSubscriber {
    public final DialoguePracticeResultActivity activity;
    /**
     * Selects the toast's icon, text and colour; true selects the thumb-up set and false the
     * thumb-down set.
     */
    public final boolean thumbUp;

    public FeedbackSubscriber(DialoguePracticeResultActivity activity, boolean thumbUp) {
        this.activity = activity;
        this.thumbUp = thumbUp;
    }

    @Override
    public void onError(Throwable e) {
        // A failed request only logs the message, so the feedback buttons stay as they were.
        activity.cancelWaiting();
        Logger.error(DialoguePracticeResultActivity.TAG, String.format("feedback failed:%s", e.getMessage()));
    }

    @Override
    public void onNext(Object o) {
        ZNResp resp = (ZNResp) o;
        activity.cancelWaiting();
        if (resp.isSuccess()) {
            activity.feedbackThumbDownImage.setVisibility(View.GONE);
            activity.feedbackThumbUpImage.setVisibility(View.GONE);
            activity.feedbackToastLayout.setVisibility(View.VISIBLE);
            activity.feedbackToastLayout.startAnimation(activity.feedbackSlideInAnimation);
            activity.feedbackToastImage.setBackgroundResource(thumbUp ? R.drawable.ic_dialogue_practice_result_thumb_up_done
                    : R.drawable.ic_dialogue_practice_result_thumb_down_done);
            activity.feedbackToastText.setText(thumbUp ? R.string.dialogue_practice_result_feedback_thumb_up
                    : R.string.dialogue_practice_result_feedback_thumb_down);
            activity.feedbackToastText.setTextColor(thumbUp ? activity.getResColor(R.color.feedback_thumb_up)
                    : activity.getResColor(R.color.feedback_thumb_down));
            // 2 秒后处理反馈结果显示
            io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
                    .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HideViewConsumer(activity));
            // Posted on the default bus with the record's questionRecordId right after the toast
            // timer is started.
            org.greenrobot.eventbus.EventBus.getDefault().post(new RecordUpdateEvent(activity.record.questionRecordId));
        } else {
            // A non-success reply leaves the buttons in place and shows the server's message at
            // the bottom.
            ViewUtils.showToastWithGravity(activity, resp.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        }
    }
}
