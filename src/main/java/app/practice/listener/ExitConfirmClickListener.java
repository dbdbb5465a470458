/*
 * Ends the draw-explain fragment's recording session when clicked and lets the user edit the
 * recognised answer in a text dialog before submitting.
 */
package app.practice.listener;

import android.os.CountDownTimer;
import android.view.View;

import app.speech.recognizer.SpeechRecorder;

/**
 * 停止录音、取消倒计时，并弹出带有当前录音文本的对话框
 */
public class ExitConfirmClickListener implements View.OnClickListener {
    public final DrawExplainFragment host;


    public ExitConfirmClickListener(DrawExplainFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {


        // The shared recorder is stopped before the fragment finishes its own recording state.
        SpeechRecorder.SpeechRecorderHolder.instance.stopRecording();
        host.finishRecording();

        CountDownTimer countDownTimer = host.countDownTimer;
        if (countDownTimer != null){
            countDownTimer.cancel();
            // The field is cleared after cancelling, so later code sees no running timer.
            host.countDownTimer = null;
        }
        TextInputDialog dialog = new TextInputDialog(host.getContext(), new TextInputDialog.TextInputCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onInput(String input) {
                // The edited text replaces the recognised answer.
                host.clearBuilder(host.recordText);
                host.recordText.append(input);
                host.typewriterView.setText(input);
                // Refreshes the submit button after the answer text changes, so it reflects the
                // edited input.
                DrawExplainFragment.refreshSubmitButton(host);
            }
        },host.recordText.toString());
        dialog.show();
    }
}
