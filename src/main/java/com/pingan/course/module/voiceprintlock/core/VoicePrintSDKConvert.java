package com.pingan.course.module.voiceprintlock.core;

import android.text.TextUtils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 声纹锁(短声纹)的录音与校验。录音由麦克风录到文件; 读出的文字与录音在服务端比对(登录时以录音
 * 地址调用声纹登录), 这里只校验录音本身可用, 通过时发出录音路径。
 */
public class VoicePrintSDKConvert {

    /** 录音最短 1 秒 */
    private static final long MIN_RECORD_MS = 1000L;
    /** 录音文件不可用 */
    public static final int ERROR_EMPTY_VOICE = 3001;

    private static final VoicePrintSDKConvert INSTANCE = new VoicePrintSDKConvert();

    private final VoiceRecorder recorder = new VoiceRecorder("vpl");

    public static VoicePrintSDKConvert getInstance() {
        return INSTANCE;
    }

    /** 开始录音; stopRecord 后发出录音文件路径 */
    public Flowable<String> startRecord() {
        return recorder.start(MIN_RECORD_MS, new Callable<Exception>() {
            @Override
            public Exception call() {
                return new VPLRecordTooShortException();
            }
        });
    }

    public void stopRecord() {
        recorder.stop();
    }

    /** 校验朗读 text 的录音 wav; 通过时发出录音路径 */
    public Flowable<String> verify(String text, String wav) {
        if (TextUtils.isEmpty(wav) || !new File(wav).exists()) {
            return Flowable.error(new VPLException(ERROR_EMPTY_VOICE, "voice file not found"));
        }
        return Flowable.just(wav);
    }

    public static class VPLException extends Exception {
        public final int code;

        public VPLException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class VPLRecordTooShortException extends Exception {
    }
}
