package com.pingan.course.module.voiceprintlock.core;

import android.content.Context;
import android.media.MediaRecorder;

import com.blankj.utilcode.util.Utils;

import app.util.log.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 声纹录音: 麦克风录到缓存目录下的文件, stop 后发出文件路径; 录音短于最短时长时以 tooShort
 * 给出的异常结束。同一时间只有一段录音。
 */
class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";

    private final String name;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private long minDurationMs;
    private Callable<Exception> tooShort;
    private FlowableEmitter<String> emitter;

    VoiceRecorder(String name) {
        this.name = name;
    }

    synchronized Flowable<String> start(final long minDurationMs, final Callable<Exception> tooShort) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                begin(e, minDurationMs, tooShort);
            }
        }, BackpressureStrategy.LATEST);
    }

    private synchronized void begin(FlowableEmitter<String> e, long minDurationMs, Callable<Exception> tooShort) throws Exception {
        release();
        Context context = Utils.getApp();
        file = new File(context.getCacheDir(), name + "_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        startTime = System.currentTimeMillis();
        this.minDurationMs = minDurationMs;
        this.tooShort = tooShort;
        this.emitter = e;
    }

    /** 结束录音并发出结果; 没有在录时什么也不做 */
    synchronized void stop() {
        if (recorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        FlowableEmitter<String> e = emitter;
        String path = file.getAbsolutePath();
        release();
        if (e == null || e.isCancelled()) {
            return;
        }
        if (duration < minDurationMs) {
            try {
                e.onError(tooShort.call());
            } catch (Exception ex) {
                e.onError(ex);
            }
            return;
        }
        e.onNext(path);
        e.onComplete();
    }

    /** 当前录音的最大音量(0 - 32767), 没有在录时为 0 */
    synchronized int getMaxAmplitude() {
        if (recorder == null) {
            return 0;
        }
        try {
            return recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    private void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                Logger.error(TAG, "stop recorder: " + e.getMessage());
            }
            recorder.release();
            recorder = null;
        }
        emitter = null;
    }
}
