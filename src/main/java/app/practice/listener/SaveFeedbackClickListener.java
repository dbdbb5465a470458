/*
 * Submits feedback for the current question record from the result screen. It shows the waiting
 * indicator and runs a SaveFeedback request whose reply goes to FeedbackSubscriber.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.module.http.api.practicepartner.SaveFeedback;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

public class SaveFeedbackClickListener implements View.OnClickListener {

    public final DialoguePracticeResultActivity activity;

    public SaveFeedbackClickListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addWaiting();
        // The same false flag goes to both the request and the subscriber, so they describe the
        // same kind of feedback.
        ZNApiExecutor.execute(new SaveFeedback(false, activity.record.questionRecordId).build(),
                new FeedbackSubscriber(activity, false), activity);
    }
}
