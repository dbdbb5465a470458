package com.pingan.course.module.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import app.login.VerifyService;

import com.blankj.utilcode.util.Utils;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's VerifyService, bound by class name in ZnPracticeManager: opens the identity and
 * voiceprint screens and answers the practice (long) voiceprint questions from LongVPSDKConvert.
 */
public class AIBridgeImpl implements VerifyService {

    /**
     * Opens the identity check (AIMobileVerifyActivity); callers pass the screen it guards as a class
     * name in the first string (the practice voiceprint registration passes PracticeVPRegisterActivity's
     * name), opened once the user is verified.
     */
    @Override
    public void naviToAIMobileVerifyActivity(Context context, String mobile, boolean isWeixinDialog, String bizType, String extra,
                                             boolean isOpenCamera, String otpAuthCode) {
        Intent intent = new Intent(context, AIMobileVerifyActivity.class).putExtra(AIMobileVerifyActivity.KEY_NEXT, mobile);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isLongVPRegistered() {
        LongVPSDKConvert.IsUserRegisteredEntity entity = LongVPSDKConvert.getInstance().getUserRegisterEntity().blockingFirst();
        return entity.isRegistered() && !entity.isAccountInvalid();
    }

    /** The practice sends the recorded voice as Base64; it is checked against the registered voiceprint. */
    @Override
    public Flowable<Boolean> verifyLong(String type, String value) {
        File voice = new File(Utils.getApp().getCacheDir(), "lvp_verify_" + System.currentTimeMillis() + ".m4a");
        try {
            FileOutputStream out = new FileOutputStream(voice);
            out.write(Base64.decode(type, Base64.DEFAULT));
            out.close();
        } catch (Exception e) {
            return Flowable.error(e);
        }
        return LongVPSDKConvert.getInstance().verify(voice.getPath()).map(new Function<LongVPSDKConvert.VerifyEntity, Boolean>() {
            @Override
            public Boolean apply(LongVPSDKConvert.VerifyEntity entity) {
                return entity.isSuccess();
            }
        });
    }
}
