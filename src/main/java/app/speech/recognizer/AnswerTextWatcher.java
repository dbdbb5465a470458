package app.speech.recognizer;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.ViewUtils;

/**
 * Watches the answer box of a RecordView: once the box is emptied, the text recognised so far is
 * dropped and the undo and play buttons hide, as they do before anything is recorded.
 */
public class AnswerTextWatcher implements TextWatcher {
    public final RecordView recordView;

    public AnswerTextWatcher(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && recordView.pendingText != null && recordView.pendingText.length() > 0) {
            recordView.clearBuilder(recordView.pendingText);
            ViewUtils.animateHide(recordView.undoBtn, null);
            ViewUtils.animateHide(recordView.playBtn, null);
        }
    }
}
