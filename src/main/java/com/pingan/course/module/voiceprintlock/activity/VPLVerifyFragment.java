/*
 * Runs the verify step of the voiceprint flow. The user long-presses the record button to speak
 * the prompt text held by the host activity, and lifting the finger shows a loading animation and
 * calls the SDK's stopRecord. The recording then goes through SDK verification and, in login mode,
 * a server voiceprint login. Success shows a success panel, or after a login navigates on. Errors
 * are mapped to on-screen messages or toasts, or they close the host. The business type from the
 * arguments decides login or register behaviour, and login mode also turns cancel and back into a
 * restart of the flow.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.module.http.api.learlogin.LoginVprcCore;
import com.pingan.base.module.http.api.learlogin.LoginZhiNiao;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

import app.login.ServiceManager;
import app.util.ViewUtils;
import app.user.UserInfoManager;
import app.util.log.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

@Route(path = "/ai/VPLVerify", name = "声纹验证界面", group = "声纹")
public class VPLVerifyFragment extends BaseVPFragment {
    /**
     * Argument key for the business type, an int compared against the host activity's TYPE_
     * constants.
     */
    private static final String KEY_BUSINESS_TYPE = "type";
    private Button mSuccessButton;
    private Button mRecordButton;
    private ImageView mRecordImage;
    private RelativeLayout mSuccessLayout;
    private RelativeLayout mVerifyLayout;
    private TextView mSpeechText;
    private TextView mResultText;
    /**
     * Set by the long press and checked on finger-up, so stopRecord runs only after a recording
     * started; onError clears it.
     */
    private boolean isStartRecording;
    /**
     * Both flags are set only in onCreate and stay false for other types, such as TYPE_VERIFY or
     * TYPE_RESET.
     */
    private boolean isRegister;
    private boolean isLogin;

    /**
     * The type is one of VoicePrintLockActivity's TYPE_ values; the host passes its own current
     * type.
     */
    public static VPLVerifyFragment newInstance(int type) {
       VPLVerifyFragment fragment = new VPLVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUSINESS_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.VERIFY;
    }

    @Override
    public void initCancelButton() {
        // In login mode the cancel button is switched to restart behaviour and forced visible
        // instead of using the base setup.
        if (!isLogin) {
            super.initCancelButton();
        } else {
            setCancelButtonRestart();
            getActivityHandle().getCancelButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Login mode returns the host to step 0 and returns true, so the activity does not finish
        // on back.
        if (!isLogin) {
            return super.onBackPressed();
        } else {
            getActivityHandle().restart();
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to exist, as newInstance guarantees; for example type 3 (TYPE_LOGIN)
        // gives isLogin true and isRegister false.
        if (this.getArguments().containsKey(KEY_BUSINESS_TYPE)) {
            isLogin = getArguments().getInt(KEY_BUSINESS_TYPE) == VoicePrintLockActivity.TYPE_LOGIN;
            isRegister = getArguments().getInt(KEY_BUSINESS_TYPE) == VoicePrintLockActivity.TYPE_REGISTER;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vpl_verify, container, false);
        mVerifyLayout = root.findViewById(R.id.vpl_verify_layout);
        mSuccessLayout = root.findViewById(R.id.vpl_verify_success_layout);
        mResultText = root.findViewById(R.id.vpl_verify_result_text);
        mSpeechText = root.findViewById(R.id.vpl_verify_content);
        // The prompt was stored in the host by an earlier step through setSpeechText.
        mSpeechText.setText(getActivityHandle().getSpeechText());
        mRecordImage = root.findViewById(R.id.vpl_verify_record_image);
        mRecordButton = root.findViewById(R.id.vpl_verify_record_button);
        // Recording starts only on a long press; a short tap does nothing, and returning true
        // consumes the long click.
        mRecordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isStartRecording = true;
                startRecord();
                return true;
            }
        });
        // Returns false so the button still receives events and can detect the long press; only
        // ACTION_UP is acted on.
        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {     //手指抬起时停止录音
                    if (isStartRecording) {
                        isStartRecording = false;
                        stopRecord();
                    }
                }
                return false;
            }
        });

        mSuccessButton = root.findViewById(R.id.vpl_verify_button);
        mSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 注册流程中记录声纹锁已开启且已注册
                if (isRegister) {
                    // Both flags go into one editor, and apply() writes them asynchronously.
                    VPLVerifyFragment.this.getActivity()
                            .getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("key_is_enabled", true).putBoolean("key_is_registered", true).apply();
                }
                // Every mode closes the host activity from the success button.
                VPLVerifyFragment.this.getActivityHandle().cancel();
            }
        });
        return root;
    }

    /**
     * Resets to the record screen: hides the success panel, clears the animation and result text,
     * and re-reads the prompt.
     */
    private void showDefaultUI() {
        mSuccessLayout.setVisibility(View.INVISIBLE);
        mVerifyLayout.setVisibility(View.VISIBLE);
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
        mRecordImage.setImageResource(android.R.color.transparent);
        mSpeechText.setText(getActivityHandle().getSpeechText());
        mResultText.setText("");
    }

    /**
     * Clears any earlier error and plays the pressed animation while the user speaks.
     */
    private void showRecordUI() {
        mResultText.setText("");
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_pressed);
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage,
                new LoaderOptions.Builder().addLocalResId(R.drawable.vpl_button_pressed_anim).build());
    }

    /**
     * Replaces the record animation until the pipeline emits or fails.
     */
    private void showLoadingUI() {
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage,
                new LoaderOptions.Builder().addLocalResId(R.drawable.vpl_button_loading_anim).build());
    }

    private void showSuccessUI() {
        mSuccessLayout.setVisibility(View.VISIBLE);
        mVerifyLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Only sets text; callers run showDefaultUI first so the verify layout is visible.
     */
    private void showErrorUI(String errorText) {
        mResultText.setText(errorText);
    }

    private void startRecord() {
        showRecordUI();
        // Chain: the SDK's recording result goes to verify with the prompt stripped of punctuation
        // and symbols, so "你好，世界！" becomes "你好世界". The string verify emits then becomes the voice
        // URL for login, or false outside login mode. addDispose ties the subscription to the base
        // class.
        addDispose(getSDK().startRecord()
                .flatMap(wav -> getSDK().verify(getActivityHandle().getSpeechText().replaceAll("\\p{P}|\\p{S}", ""), wav))
                .flatMap(wav -> isLogin ? login(wav) : Flowable.just(false))
                .subscribeWith(new DisposableSubscriber<Boolean>() {

                    @Override
                    public void onComplete() {

                    }

                    // The Boolean itself is not examined; any emission counts as success, so the
                    // false emitted outside login mode still shows the success panel.
                    @Override
                    public void onNext(Boolean result) {
                        showDefaultUI();
                        if (isLogin) {
                            ServiceManager.INSTANCE.getLoginService().navigateAfterLogin(getActivity());
                        } else {
                            showSuccessUI();
                        }
                    }

                    // Resets the recording flag, stops the SDK and restores the default UI, then
                    // picks a message by error type. Network errors get the network text, SDK
                    // errors go through parseSDKError with their code, a too-short recording gets
                    // the common text and login failures get a bottom toast. Any other error is
                    // logged and the activity closed.
                    @Override
                    public void onError(Throwable t) {
                        isStartRecording = false;
                        getSDK().stopRecord();
                        showDefaultUI();
                        if (t instanceof ConnectionException) {
                            showErrorUI(getString(R.string.network_error));
                        } else if (t instanceof VoicePrintSDKConvert.VPLException) {
                            final String failText = parseSDKError(((VoicePrintSDKConvert.VPLException) t).code, t.getMessage());
                            showErrorUI(failText);
                        } else if (t instanceof VoicePrintSDKConvert.VPLRecordTooShortException) {
                            showErrorUI(getString(R.string.vpl_common_error));
                        } else if (t instanceof VPLLoginException) {
                            ViewUtils.showToastWithGravity(getActivity(), t.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
                        } else {
                            Logger.error(TAG, String.format("noise detection:%s", t.toString()));
                            getActivityHandle().cancel();
                        }
                    }
                }));
    }

    private void stopRecord() {
        showLoadingUI();
        getSDK().stopRecord();
    }

    /**
     * A non-static inner class that carries the server's message so onError can show it as a
     * toast.
     */
    public class VPLLoginException extends Exception {

        public VPLLoginException(String s) {
            super(s);
        }
    }

    /**
     * Sends the current user ID and the voice URL to the login API. A failed response throws with
     * its message, and a body reporting login failure throws with bodyMsg. Otherwise the login
     * info is saved and true is emitted, with the request on the io scheduler and the result
     * delivered on the main thread for the view-updating subscriber.
     */
    private Flowable<Boolean> login(final String voiceUrl) {
        return new LoginVprcCore(UserInfoManager.Companion.getInstance().getUserId(), voiceUrl).build()
                .flatMap(new Function<GenericResp<LoginZhiNiao.Entity>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull GenericResp<LoginZhiNiao.Entity> resp) throws Exception {
                        if (!resp.isSuccess()) {
                            throw new VPLLoginException(resp.getMessage());
                        } else if (!resp.getBody().isLoginSuccess()) {
                            throw new VPLLoginException(resp.getBody().bodyMsg);
                        }
                        ServiceManager.INSTANCE.getLoginService().saveLoginInfo(resp.getBody());
                        return Flowable.just(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
