/*
 * Reacts to soft keyboard changes in the dialogue practice fragment. It records the keyboard
 * height, scrolls the activity to the bottom, clears the answer field when the keyboard opens, and
 * hides the go-to-bottom button 100 ms later.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;
import com.pingan.xueyuan.res.KeyboardRelativeLayout;

public class KeyboardListener implements KeyboardRelativeLayout.OnSoftKeyboardListener {

    public final DialoguePracticeFragment fragment;

    public KeyboardListener(DialoguePracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSoftKeyBoardChange(final int softKeybardHeight, boolean visible) {

        // When DUtils.height is 0, the height reported by this callback is used; otherwise the
        // value from DUtils.getKeyboardHeight() wins.
        fragment.keyboardHeight = DUtils.height == 0 ? softKeybardHeight : DUtils.getKeyboardHeight();
        ((DialoguePracticeActivity) fragment.getActivity()).defaultScrollToBottom();
        if (visible) {
            fragment.answerEditText.setText("");
        }

        // The hide runs 100 ms later on the answer field's message queue, after the scroll request
        // above.
        fragment.answerEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.gotoBottomView.setVisibility(View.GONE);
            }
        }, 100);
    }
}
