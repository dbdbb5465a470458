/*
 * Countdown for a voice recording in the draw-explain fragment. Each tick stores the remaining
 * milliseconds in the fragment. When time runs out, it sets the remaining time to 0. If the
 * activity is still alive, it then updates the tip text, stops the shared recorder, resets
 * recording, drops the fragment's timer and shows a time-limit dialog. Exceptions during finish
 * are logged rather than thrown.
 */
package app.practice.listener;

import android.os.CountDownTimer;

import com.pingan.course.module.practicepartner.R;

import app.dialog.PracticeDialog;
import app.speech.recognizer.SpeechRecorder;
import app.util.log.Logger;

public class RecordCountDownTimer extends CountDownTimer {
  public final DrawExplainFragment fragment;

  public RecordCountDownTimer(DrawExplainFragment fragment, long millisInFuture,
      long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.fragment = fragment;
  }

  @Override
  public void onTick(long l) {
    fragment.durationMillis = l;
  }

  @Override
  public void onFinish() {
    fragment.durationMillis = 0;
    try {
      if (fragment.getActivity() != null && com.blankj.utilcode.util.ActivityUtils.isActivityAlive(fragment.getActivity())) {
        fragment.collapsingTipsText.setText("已停止语音录入");
        SpeechRecorder.SpeechRecorderHolder.instance.stopRecording();
        fragment.resetRecording();
        /* 停止计时器 */
        if (fragment.countDownTimer != null) {
          fragment.countDownTimer.cancel();
          fragment.countDownTimer = null;
        }
        // The dialog is built once and kept in pendingRequest, so later timeouts reuse it; its
        // button dismisses that same stored dialog.
        if (fragment.pendingRequest == null) {
          PracticeDialog.Builder builder =
              PracticeDialog.builder(fragment.getActivity()).setContent(R.string.record_time_exceed_limit);
          builder.positiveText = "我知道了";
          builder.positiveListener = new PracticeDialog.ClickListener() {
            @Override
            public void onClick() {
              fragment.pendingRequest.dismiss();
            }
          };
          fragment.pendingRequest = builder.build();
        }
        fragment.pendingRequest.show();
      }
    } catch (Exception ex) {
      Logger.logThrowable(ex);
    }
  }
}
