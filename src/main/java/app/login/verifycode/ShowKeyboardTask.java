/*
 * EmailSendSubscriber runs this on the main thread 200 ms after a failed send, and it keeps the
 * popup only to reach its context.
 */
package app.login.verifycode;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Toggles the soft keyboard using the popup's context.
 */
public class ShowKeyboardTask implements Runnable {
    public final VerifyCodePopup popup;

    public ShowKeyboardTask(VerifyCodePopup verifyCodePopup) {
        this.popup = verifyCodePopup;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.popup.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
