/*
 * Handles taps on the record button, toggling between starting and stopping a take. The button's
 * tag is the toggle: false starts a take once the microphone permission is granted and the time
 * limits allow it, and true hands off to RecordView.cancelRecord. Starting a take rebinds the
 * shared recorder's listener to the view, begins recording under the answer's audio key, and
 * starts the progress ring and pulse animations.
 */
package app.speech.recognizer;

import android.Manifest;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import app.click.OnDebounceClickListener;
import app.ui.widget.CircleProgressUpdateListener;
import app.util.ViewUtils;

import com.pingan.base.activity.widget.CircleProgressBar;
import com.pingan.course.module.practicepartner.R;

public class RecordClickListener extends OnDebounceClickListener {


    public final RecordView recordView;

    public RecordClickListener(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClockClick(View v) {
        // The tag must already hold a Boolean as set by RecordView, because unboxing a missing tag
        // would throw.
        boolean tag = (Boolean) recordView.recordBtn.getTag();
        if (!tag) {
            // 开始录音
            new com.tbruyelle.rxpermissions2.RxPermissions(recordView.activity).request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // Two separate checks run here: the accumulated audio total against
                            // its five-minute cap, and the view's own timeExceeded flag.
                            if (recordView.audioData.isTimeLimitReached()) {
                                ViewUtils.showToastRes(recordView.context, R.string.record_time_exceed_limit, Toast.LENGTH_SHORT);
                                return;
                            }

                            if (recordView.timeExceeded) {
                                ViewUtils.showToastRes(recordView.context, R.string.record_time_exceed_limit, Toast.LENGTH_SHORT);
                                return;
                            }


                            // The recorder holder is a single static instance shared by every
                            // RecordView, so each start points its listener at the view that
                            // started the take.
                            RecognizerCallback listener = SpeechRecorder.SpeechRecorderHolder.instance.listener;
                            if (listener != null) {
                                listener.callback = recordView;
                            }

                            recordView.pressDownAnimation();
                            recordView.switchIcon(recordView.pauseIcon);
                            recordView.recordBtn.setTag(true);
                            recordView.clearBuilder(recordView.recordedText);
                            SpeechRecorder recorder = SpeechRecorder.SpeechRecorderHolder.instance;
                            // When AudioData is absent, recording uses an empty key. The returned
                            // path is kept so commitRecording can add it to the answer.
                            recordView.recordPath = recorder.startRecording(recordView.audioData == null ? "" : recordView.audioData.getAudioKey());
                            CircleProgressBar progressBar = recordView.progressBar;
                            ValueAnimator progressBarAnimator = progressBar.animator;
                            // A ring animation left over from an earlier take is cancelled before
                            // a new one replaces it.
                            if (progressBarAnimator != null && progressBarAnimator.isRunning()) {
                                progressBar.animator.cancel();
                            }
                            // With the values set in initViews, this animates from 0 to 360 over
                            // 60 * 1000 = 60000 ms at a constant rate.
                            progressBar.animator = ValueAnimator.ofFloat(0f, progressBar.trackColor);
                            progressBar.animator.setDuration(progressBar.color * 1000);
                            progressBar.animator.setInterpolator(new LinearInterpolator());
                            progressBar.animator.addUpdateListener(new CircleProgressUpdateListener(progressBar));
                            progressBar.animator.start();

                            if (recordView.pulseAnimator != null) {
                                recordView.ovalEffect.setVisibility(View.VISIBLE);
                                recordView.pulseAnimator.start();
                            }
                        } else {
                            ViewUtils.showToastRes(recordView.activity, R.string.practice_record_permission_error, Toast.LENGTH_SHORT);
                        }

                    }, e -> {
                    });

        } else {
            // 停止录音
            recordView.cancelRecord();
        }
    }
}
