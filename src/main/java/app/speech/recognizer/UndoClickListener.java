/*
 * Undoes the current answer. It hides the keyboard and empties both text buffers before
 * prepareRecordUI, so the undo and play buttons hide. When a callback is set, it also resets the
 * AudioData and reports onRecordError.
 */
package app.speech.recognizer;

import android.view.View;

import app.activity.ActivityUtils;

public class UndoClickListener implements View.OnClickListener {
    public final RecordView recordView;


    public UndoClickListener(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.hideSoftInput(recordView.activity);
        recordView.clearBuilder(recordView.pendingText);
        recordView.clearBuilder(recordView.recordedText);
        recordView.prepareRecordUI();
        if (recordView.callback != null) {
            recordView.audioData.reset();
            recordView.callback.onRecordError();
        }
    }
}
