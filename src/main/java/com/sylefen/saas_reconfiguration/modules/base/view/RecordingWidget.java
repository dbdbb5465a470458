package com.sylefen.saas_reconfiguration.modules.base.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;

import java.io.File;

import app.ui.base.toast.ToastUtils;
import app.util2.DateUtils;

/**
 * 录音控件：点“录音”开始、再点停止，录好的文件可试听；编辑时可放入已上传的音频地址试听。
 * 没有录音权限时先申请，页面把申请结果转给 onRequestPermissionsResult。
 */
public class RecordingWidget extends LinearLayout implements View.OnClickListener {

    private static final int REQUEST_RECORD_AUDIO = 3201;

    private final TextView recordView;
    private final TextView playView;
    private final TextView timeView;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private String filePath;
    private String audioUrl;
    private boolean recording;
    private long recordStart;

    public RecordingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.recording_widget, this, true);
        recordView = findViewById(R.id.mTvRecordStart);
        playView = findViewById(R.id.mTvRecordPlay);
        timeView = findViewById(R.id.mTvRecordTime);
        recordView.setOnClickListener(this);
        playView.setOnClickListener(this);
        refresh();
    }

    /** 本次录音的文件，没有录音时为 null */
    public String getFilePath() {
        return hasRecording() ? filePath : null;
    }

    public boolean hasRecording() {
        return !recording && filePath != null && new File(filePath).exists();
    }

    public void setAudioUrl(String url) {
        this.audioUrl = url;
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v == recordView) {
            if (recording) {
                stopRecording();
            } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else if (getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
        } else if (v == playView) {
            play();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                ToastUtils.show(getContext().getString(R.string.recording_widget_004));
            }
        }
    }

    private void startRecording() {
        stopPlaying();
        try {
            File file = new File(getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            filePath = file.getAbsolutePath();
            recording = true;
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            ToastUtils.show(getContext().getString(R.string.recording_widget_005));
        }
        refresh();
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            new File(filePath).delete();
            filePath = null;
        }
        releaseRecorder();
        recording = false;
        timeView.setText(DateUtils.formatDuration((SystemClock.elapsedRealtime() - recordStart) / 1000));
        refresh();
    }

    private void play() {
        String source = hasRecording() ? filePath : audioUrl;
        if (source == null) {
            return;
        }
        stopPlaying();
        try {
            player = new MediaPlayer();
            player.setDataSource(source);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlaying();
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void refresh() {
        recordView.setText(getContext().getString(recording ? R.string.recording_widget_002 : R.string.recording_widget_001));
        playView.setVisibility(!recording && (hasRecording() || audioUrl != null) ? VISIBLE : GONE);
        playView.setText(getContext().getString(R.string.recording_widget_003));
    }

    /** 页面关闭时停止录音和播放 */
    public void release() {
        if (recording) {
            stopRecording();
        }
        releaseRecorder();
        stopPlaying();
    }
}
