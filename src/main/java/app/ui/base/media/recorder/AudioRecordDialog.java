package app.ui.base.media.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;

import app.permission.PermissionHelper;
import app.ui.dialog2.BaseDialog;
import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.io.File;

/**
 * Records one voice clip into the given file. The first tap on the button asks for the
 * microphone and starts recording, the second stops it and hands the file and its length in
 * milliseconds to the listener. Recording also stops by itself at the maximum length. Cancelling
 * throws the clip away.
 */
public class AudioRecordDialog extends BaseDialog<AudioRecordDialog> {
    private final String path;
    private final RecordListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long maxDuration;
    private MediaRecorder recorder;
    private long startTime;
    private boolean recording;
    private boolean finished;
    private PermissionHelper permissionHelper;
    private TextView timeView;
    private TextView tipsView;
    private ImageView recordView;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) return;
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            timeView.setText(DateUtils.formatTime(elapsed));
            if (maxDuration > 0 && elapsed >= maxDuration) {
                stopRecording();
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };

    public AudioRecordDialog(Context context, String path, RecordListener listener) {
        super(context);
        this.path = path;
        this.listener = listener;
    }

    /**
     * @param maxDuration milliseconds; 0 or less means no limit
     */
    public AudioRecordDialog setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    public AudioRecordDialog setCancelOutside(boolean cancelOutside) {
        return canceledOnTouchOutside(cancelOutside);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_record_dialog);
        ViewUtils.applyWindowStyle(this, getWindow());

        timeView = findTypedView(R.id.mTvTime);
        tipsView = findTypedView(R.id.mTvTips);
        recordView = findTypedView(R.id.mIvRecord);
        TextView cancelView = findTypedView(R.id.mTvCancel);

        timeView.setText(DateUtils.formatTime(0L));
        if (maxDuration > 0) {
            tipsView.setText(context.getString(R.string.ws_audio_record_max, DateUtils.formatTime(maxDuration)));
        } else {
            tipsView.setText(context.getString(R.string.ws_audio_record_tap_start));
        }
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording();
                } else {
                    requestAndStart();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                discard();
            }
        });
    }

    private void requestAndStart() {
        if (!(context instanceof Activity)) {
            startRecording();
            return;
        }
        permissionHelper = new PermissionHelper((Activity) context);
        permissionHelper.requestPermission(Manifest.permission.RECORD_AUDIO, new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequesting() {
            }

            @Override
            public void onGranted() {
                startRecording();
            }

            @Override
            public void onDenied() {
                showToast(context.getString(R.string.ws_audio_record_denied));
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void startRecording() {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            showToast(context.getString(R.string.ws_audio_record_failed));
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        recordView.setSelected(true);
        tipsView.setText(context.getString(R.string.ws_audio_record_tap_stop));
        handler.post(ticker);
    }

    private void stopRecording() {
        if (!recording) return;
        recording = false;
        handler.removeCallbacks(ticker);
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (maxDuration > 0 && duration > maxDuration) {
            duration = maxDuration;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            // A stop right after start leaves no usable audio.
            releaseRecorder();
            new File(path).delete();
            showToast(context.getString(R.string.ws_audio_record_failed));
            recordView.setSelected(false);
            return;
        }
        releaseRecorder();
        finished = true;
        if (listener != null) {
            listener.onRecordFinished(path, duration);
        }
        dismiss();
    }

    private void discard() {
        handler.removeCallbacks(ticker);
        if (recording) {
            recording = false;
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            releaseRecorder();
            new File(path).delete();
        }
        if (!finished && listener != null) {
            listener.onRecordCancel();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface RecordListener {
        void onRecordFinished(String path, long duration);

        void onRecordCancel();
    }
}
