/*
 * A tap shows the activity's waiting indicator and submits SaveFeedback with true for the record's
 * questionRecordId; the reply goes to a FeedbackSubscriber created with the same true flag, and
 * the activity is also passed to ZNApiExecutor.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.module.http.api.practicepartner.SaveFeedback;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

/**
 * 功能说明：反馈
 */
public class FeedbackClickListener implements View.OnClickListener {

    public final DialoguePracticeResultActivity activity;

    public FeedbackClickListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addWaiting();
        ZNApiExecutor.execute(new SaveFeedback(true, activity.record.questionRecordId).build(),
                new FeedbackSubscriber(activity, true), activity);
    }
}
