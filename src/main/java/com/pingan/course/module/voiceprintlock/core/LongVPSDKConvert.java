// Stand-in for a voiceprint engine (the long-voiceprint SDK of the practice mode's voiceprint lock, not in the
// tree): it records to a file and keeps the registration recording as the "model"; verification compares no
// voice and passes any recording long enough (1 s) while a model file is kept.
package com.pingan.course.module.voiceprintlock.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Subscription;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 练习模式(长声纹)的录音、环境噪音检测、声纹注册 / 修改 / 校验。声纹模型记在当前用户的存储
 * (VPLConstant.getSPName())里, 为注册时的录音文件; 校验时要求已有模型且本次录音可用。
 */
public class LongVPSDKConvert {

    /** 注册录音最短 3 秒, 校验录音最短 1 秒 */
    private static final long MIN_REGISTER_MS = 3000L;
    private static final long MIN_VERIFY_MS = 1000L;
    /** 噪音检测时长和判为嘈杂的音量 */
    private static final long NOISE_DETECT_MS = 1000L;
    private static final int NOISY_AMPLITUDE = 20000;
    private static final String KEY_MODEL = "key_long_vp_model";
    public static final int ERROR_EMPTY_VOICE = 3001;

    private static final LongVPSDKConvert INSTANCE = new LongVPSDKConvert();

    private final VoiceRecorder recorder = new VoiceRecorder("lvp");
    private final VoiceRecorder noiseRecorder = new VoiceRecorder("noise");

    public static LongVPSDKConvert getInstance() {
        return INSTANCE;
    }

    /** 开始录音; stopRecord 后发出录音文件路径 */
    public Flowable<String> startRecord(boolean isRegister) {
        return recorder.start(isRegister ? MIN_REGISTER_MS : MIN_VERIFY_MS, new Callable<Exception>() {
            @Override
            public Exception call() {
                return new LVPRecordTooShortException();
            }
        });
    }

    public void stopRecord() {
        recorder.stop();
    }

    /** 录一小段环境声, 发出是否嘈杂 */
    public Flowable<Boolean> noiseDetection() {
        return noiseRecorder.start(0L, new Callable<Exception>() {
            @Override
            public Exception call() {
                return new LVPRecordTooShortException();
            }
        }).ignoreElements().<Boolean>toFlowable()
                .mergeWith(Flowable.timer(NOISE_DETECT_MS, TimeUnit.MILLISECONDS)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                        // 首次读取音量总是 0, 先读一次, 计时结束时取到这段时间内的最大音量
                        noiseRecorder.getMaxAmplitude();
                    }
                })
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) {
                        boolean noisy = noiseRecorder.getMaxAmplitude() > NOISY_AMPLITUDE;
                        noiseRecorder.stop();
                        return noisy;
                    }
                }))
                .take(1);
    }

    public void stopNoiseDetection() {
        noiseRecorder.stop();
    }

    /** 当前用户是否已注册声纹, 以及已注册的模型是否失效(录音文件已不在) */
    public Flowable<IsUserRegisteredEntity> getUserRegisterEntity() {
        String model = getPreferences().getString(KEY_MODEL, "");
        boolean registered = !TextUtils.isEmpty(model);
        return Flowable.just(new IsUserRegisteredEntity(registered, registered && !new File(model).exists()));
    }

    public Flowable<Boolean> register(String voice) {
        return saveModel(voice);
    }

    public Flowable<Boolean> modify(String voice) {
        return saveModel(voice);
    }

    public Flowable<VerifyEntity> verify(String voice) {
        String model = getPreferences().getString(KEY_MODEL, "");
        if (TextUtils.isEmpty(model) || !new File(model).exists()) {
            return Flowable.just(new VerifyEntity(false, "声纹未注册"));
        }
        if (!isUsable(voice)) {
            return Flowable.error(new LVPException(ERROR_EMPTY_VOICE, "voice file not found"));
        }
        return Flowable.just(new VerifyEntity(true, ""));
    }

    private Flowable<Boolean> saveModel(String voice) {
        if (!isUsable(voice)) {
            return Flowable.just(false);
        }
        getPreferences().edit().putString(KEY_MODEL, voice).apply();
        return Flowable.just(true);
    }

    private boolean isUsable(String voice) {
        return !TextUtils.isEmpty(voice) && new File(voice).exists();
    }

    private SharedPreferences getPreferences() {
        return Utils.getApp().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE);
    }

    public static class IsUserRegisteredEntity {
        private final boolean registered;
        private final boolean accountInvalid;

        public IsUserRegisteredEntity(boolean registered, boolean accountInvalid) {
            this.registered = registered;
            this.accountInvalid = accountInvalid;
        }

        public boolean isRegistered() {
            return registered;
        }

        public boolean isAccountInvalid() {
            return accountInvalid;
        }
    }

    public static class VerifyEntity {
        private final boolean success;
        private final String returnMsg;

        public VerifyEntity(boolean success, String returnMsg) {
            this.success = success;
            this.returnMsg = returnMsg;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getReturnMsg() {
            return returnMsg;
        }
    }

    public static class LVPException extends Exception {
        public final int code;

        public LVPException(String message) {
            this(-1, message);
        }

        public LVPException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class LVPRecordTooShortException extends Exception {
    }
}
