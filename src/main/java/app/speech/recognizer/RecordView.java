/*
 * Drives the record button of a practice answer and collects what the speech recognizer returns. A
 * tap handled by RecordClickListener starts the shared SpeechRecorder, whose events arrive through
 * the RecognitionCallback methods. Those methods append recognized text and, at the end of a take,
 * show the stopped state. showStopRecordUI reports to RecordCallback, and commitRecording adds the
 * take's path and duration to the bound AudioData.
 */
package app.speech.recognizer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import app.util.ViewUtils;
import app.util.log.Logger;
import practice.draw.guide.ContextHolder;
import practice.ui.ViewCallback;

import com.pingan.base.activity.widget.CircleProgressBar;
import com.pingan.course.module.practicepartner.R;

public class RecordView extends ContextHolder implements RecognitionCallback {
    public static String TAG = "RecordView";
    public Activity activity;

    public FrameLayout recordBtn;
    public ImageView btnIcon, ovalEffect;
    public ImageView btnBg;
    public CircleProgressBar progressBar;
    public EditText textInput;
    public ValueAnimator pulseAnimator;
    public ViewGroup container, undoBtn, playBtn;
    public View rootView;
    /**
     * Receiver of this view's recording events; every call site checks it for null first.
     */
    public RecordCallback callback;
    public String recordPath;
    public boolean recording, timeExceeded;
    public AudioData audioData;
    public long startTime;
    /**
     * Holds the text of the current take only. It is emptied at each start and by commitRecording,
     * and it decides whether a take is kept.
     */
    public StringBuilder recordedText;
    /**
     * Holds the text of all takes since the last undo or setRecordData. While it is non-empty, the
     * undo and play buttons are shown.
     */
    public StringBuilder pendingText;
    public int recordIcon = R.drawable.record_microphone_icon;
    public int pauseIcon = R.drawable.record_pause_icon;
    public long lastClickTime;

    public RecordView(Activity activity, ViewGroup container) {
        super(activity);
        this.activity = activity;
        this.container = container;
        initViews();
    }

    @Override
    public void startRecord() {
        Logger.debug(TAG, "startRecord");
        recording = true;
        ViewUtils.animateHide(playBtn, null);
        ViewUtils.animateHide(undoBtn, null);
        if (callback != null) {
            callback.onRecordStart(audioData);
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onResult(String text) {
        Logger.debug(TAG, "result" + text);
        Object tag = recordBtn.getTag();
        // A missing tag means the button was never set up or tapped, so the result is dropped.
        if (tag == null) {
            return;
        }
        if (timeExceeded) {
            ViewUtils.showToastRes(context, R.string.record_time_exceed_limit, Toast.LENGTH_SHORT);
            cancelRecord();
            return;
        }
        // Text is kept only while the tag says recording, so results arriving after a stop are
        // ignored.
        if ((Boolean) tag) {
            recordedText.append(text);
            pendingText.append(text);
            if (callback != null) {
                callback.onTextResult(text);
            }
        }
    }

    @Override
    public void onEndRecord() {
        recording = false;
        long curTime = SystemClock.currentThreadTimeMillis();
        // An end arriving within 500 ms of the last accepted one, by the thread clock read above,
        // returns after only clearing recording.
        if (curTime - lastClickTime < 500) {
            return;
        }
        lastClickTime = curTime;

        Logger.debug(TAG, "endRecord");
        switchIcon(recordIcon);
        recordBtn.setTag(false);
        recordBtn.setEnabled(false);
        showStopRecordUI();
    }

    @Override
    public void onEndOfSpeech() {

    }


    @Override
    public void onVolumeChanged(int volume) {
        // Volume is capped at 15, and only levels above 1 trigger a pulse.
        if (volume > 15) {
            volume = 15;
        }
        if (volume > 1) {
            // A one-shot pulse goes from the current scale up to a peak and back to 1, after which
            // the listener below restores the idle loop.
            pulseAnimator.setRepeatCount(0);
            pulseAnimator.setInterpolator(new DecelerateInterpolator(3.0f));
            pulseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator arg0, boolean isReverse) {
                    // removeAllListeners drops the lifecycle listeners added here, including ones
                    // from earlier volume events, but not the update listener set in initViews.
                    pulseAnimator.removeAllListeners();
                    pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    pulseAnimator.setFloatValues(1.0f, 1.1f);
                    pulseAnimator.start();
                }

                @Override
                public void onAnimationStart(Animator arg0, boolean isReverse) {

                }
            });
            float cur = (float) pulseAnimator.getAnimatedValue();
            // Peak = (volume - 1) * 0.025 + 1.15, so volume 2 gives 1.175 and volume 15 gives 1.5.
            pulseAnimator.setFloatValues(cur, (volume - 1) * 0.025000002f + 1.15f, 1f);
            pulseAnimator.start();
        }


    }


    /**
     * The image changes only once the hide completes. The icon is then set to GONE so that
     * animateShow starts it from the hidden state, as prepareRecordUI also does.
     */
    public final void switchIcon(int iconRes) {
        btnIcon.clearAnimation();
        ViewUtils.animateHide(btnIcon, new ViewCallback() {
            @Override
            public void onComplete(View view) {
                btnIcon.setImageResource(iconRes);
                btnIcon.setVisibility(View.GONE);
                ViewUtils.animateShow(btnIcon, null);
            }
        });
    }

    public final void resetPulse() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        ovalEffect.setScaleX(1);
        ovalEffect.setScaleY(1);
        ovalEffect.setVisibility(View.GONE);
    }


    @Override
    public void onPermissionError() {
        Logger.debug(TAG, "permissionError");
        recording = false;
        prepareRecordUI();
        if (callback != null) {
            // The audio data is reset only when a callback is set; without one, the takes stay in
            // AudioData.
            audioData.reset();
            callback.onEmptyResult();
        }
    }


    public void setRecordData(AudioData mAudioData) {
        Logger.debug(TAG, "setRecordData");
        this.audioData = mAudioData;
        clearBuilder(pendingText);
        clearBuilder(recordedText);
        // The buttons are hidden at once rather than animated, so a newly bound answer does not
        // show the previous answer's buttons while they fade.
        undoBtn.setVisibility(View.GONE);
        playBtn.setVisibility(View.GONE);

        prepareRecordUI();

    }


    public final void clearBuilder(StringBuilder builder) {
        if (builder.length() != 0) {
            builder.delete(0, builder.length());
        }
    }


    /**
     * Adds the take only when it produced text and has a positive duration. startTime is zeroed
     * afterwards, so a second commit without a new startRecord finds recordedText already emptied
     * and adds nothing.
     */
    public final void commitRecording() {
        long duration = System.currentTimeMillis() - startTime;
        Logger.error(TAG, recordedText + "");

        if (recordedText.length() > 0 && duration > 0) {
            audioData.addPath(recordPath);
            audioData.addTime(duration);
            clearBuilder(recordedText);
        }
        startTime = 0;
        recordBtn.setEnabled(true);
        recordBtn.setClickable(true);
    }

    public final void cancelRecord() {
        recording = false;
        pressDownAnimation();
        switchIcon(recordIcon);
        recordBtn.setTag(false);
        recordBtn.setEnabled(false);

        // Stopping the recorder comes before showStopRecordUI, which commits the take with the
        // text gathered so far.
        SpeechRecorder.SpeechRecorderHolder.instance.stopRecording();
        showStopRecordUI();
    }


    public final void prepareRecordUI() {
        Logger.debug(TAG, "prepareRecordUI");

        if (pendingText.length() <= 0) {
            ViewUtils.animateHide(undoBtn, null);
            ViewUtils.animateHide(playBtn, null);
        } else {
            ViewUtils.animateShow(undoBtn, null);
            ViewUtils.animateShow(playBtn, null);
        }
        // True when the button or its icon is not visible. Only then is the button reset to idle
        // with tag false, so other calls keep the current tag.
        boolean firstTimeInvoked = (recordBtn.getVisibility() != View.VISIBLE || btnIcon.getVisibility() != View.VISIBLE);

        if (firstTimeInvoked) {
            recordBtn.setVisibility(View.VISIBLE);
            releaseAnimation();
            recordBtn.setTag(false);
            recordBtn.setEnabled(true);
            recordBtn.setClickable(true);
            btnIcon.setVisibility(View.GONE);
            ViewUtils.animateShow(btnIcon, null);
        }
        btnIcon.setImageResource(recordIcon);

        recordBtn.setOnClickListener(new RecordClickListener(this));
        progressBar.reset();
        resetPulse();
    }


    public View initViews() {


        // With a non-null container, the layout is attached to it and the container itself is
        // returned, so rootView is the container.
        rootView = LayoutInflater.from(context).inflate(R.layout.zn_common_record_layout, container);
        recordBtn = rootView.findViewById(R.id.record_btn);
        btnBg = rootView.findViewById(R.id.record_btn_bg);
        btnIcon = rootView.findViewById(R.id.record_btn_icon);
        progressBar = rootView.findViewById(R.id.record_progress);
        progressBar.startAngle = 270;
        progressBar.trackColor = 360;
        progressBar.color = 60;
        progressBar.strokeWidth = (int) (progressBar.density * 2.0f);
        progressBar.paint.setColor(0xE6FFFFFF);
        progressBar.paint.setStrokeWidth(progressBar.strokeWidth);
        progressBar.paint.setStyle(Paint.Style.STROKE);
        progressBar.paint.setStrokeJoin(Paint.Join.ROUND);
        progressBar.paint.setStrokeCap(Paint.Cap.ROUND);
        progressBar.paint.setAntiAlias(true);
        undoBtn = rootView.findViewById(R.id.undo_btn);
        playBtn = rootView.findViewById(R.id.play_btn);
        ovalEffect = rootView.findViewById(R.id.record_oval_effect);
        SpeechRecorder recorder = SpeechRecorder.SpeechRecorderHolder.instance;
        SpeechConfig speechConfig = new SpeechConfig();
        speechConfig.enabled = true;
        // Each RecordView applies a config with enabled set and an empty parameter map to the
        // shared recorder.
        recorder.applyParams(speechConfig);
        recordedText = new StringBuilder();
        pendingText = new StringBuilder();
        playBtn.setOnClickListener(new SubmitAnswerClickListener(this));

        undoBtn.setOnClickListener(new UndoClickListener(this));

        // The idle pulse runs from 1.0 to 1.1 and back every 1000 ms, forever. onVolumeChanged
        // temporarily replaces it with a one-shot peak.
        pulseAnimator = new ValueAnimator();
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setFloatValues(1.0f, 1.1f);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(new ScaleUpdateListener(this));
        return rootView;
    }

    /**
     * Shrinks the background to 0.8 over 240 ms, then releaseAnimation grows it back over another
     * 240 ms. The button is disabled at the start of each half and re-enabled at its end.
     */
    public final void pressDownAnimation() {
        btnBg.setScaleX(1f);
        btnBg.setScaleY(1f);
        btnBg.clearAnimation();
        ViewCompat.animate(btnBg)
                .setDuration(240)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setInterpolator(new DecelerateInterpolator())
                .withStartAction(() -> recordBtn.setEnabled(false))
                .withEndAction(() -> {
                    recordBtn.setEnabled(true);
                    releaseAnimation();
                }).start();
    }


    public final void showStopRecordUI() {
        Logger.debug(TAG, "showStopRecordUI");
        progressBar.reset();
        resetPulse();
        // An empty take shows a toast, restores the idle button and reports onEmptyResult.
        // commitRecording still runs to re-enable the button.
        if (recordedText.length() == 0) {
            ViewUtils.showToastRes(activity, R.string.practice_answer_empty, Toast.LENGTH_SHORT);
            prepareRecordUI();
            if (callback != null) {
                recordPath = "";
                callback.onEmptyResult();
            }
            commitRecording();
            return;
        }
        if (callback != null) {
            callback.onRecordFinished();
        }

        // A take with text shows the undo and play buttons, then commitRecording moves its path
        // and duration into AudioData.
        ViewUtils.animateShow(undoBtn, null);
        ViewUtils.animateShow(playBtn, null);
        commitRecording();

    }

    public final void releaseAnimation() {
        btnBg.setScaleX(0.8f);
        btnBg.setScaleY(0.8f);
        ViewCompat.animate(btnBg)
                .setDuration(240)
                .scaleX(1f)
                .scaleY(1f)
                .withStartAction(() -> recordBtn.setEnabled(false))
                .withEndAction(() -> recordBtn.setEnabled(true))
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Events this view reports: the start of a take, each recognized text, an undo (as
     * onRecordError), finished and empty takes, and the play button's stop click.
     */
    public interface RecordCallback {

        void onRecordStart(AudioData audioData);

        void onTextResult(String result);

        void onRecordError();

        void onRecordFinished();

        void onEmptyResult();

        void onStopClick();
    }

}
