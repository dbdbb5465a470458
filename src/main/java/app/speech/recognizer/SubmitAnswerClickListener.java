package app.speech.recognizer;

import android.view.View;

import app.activity.ActivityUtils;
import app.click.OnDebounceClickListener;

/**
 * The play button's listener: hides the keyboard and forwards to onStopClick, where the callback
 * submits the answer.
 */
public class SubmitAnswerClickListener extends OnDebounceClickListener {
    public final RecordView recordView;

    public SubmitAnswerClickListener(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClockClick(View v) {
        ActivityUtils.hideSoftInput(recordView.activity);
        if (recordView.callback != null) {
            recordView.callback.onStopClick();
        }
    }
}
