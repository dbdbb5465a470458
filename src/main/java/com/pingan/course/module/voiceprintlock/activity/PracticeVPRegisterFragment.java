/*
 * Handles the recording step of registration: a long press on the record button starts recording
 * and releasing it stops recording. The recorded voice goes to the long voiceprint SDK, as a first
 * registration or a model update, and then the server is told through SetUserVoiceGathered. On
 * success a local flag is saved and a success panel appears, whose button moves the host to the
 * next step. isStartRecording links the long-press start to the release stop, and it is reset on
 * failure.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.Nullable;

import app.util.ViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.base.module.http.api.practicepartner.SetUserVoiceGathered;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import org.reactivestreams.Publisher;

import io.reactivex.annotations.NonNull;

@Route(group = "智能陪练声纹", name = "智能陪练注册", path = "/ai/PracticeVPRegister")
public class PracticeVPRegisterFragment extends BaseVPFragment {

    private RelativeLayout mLayout;
    private RelativeLayout mSuccessLayout;
    private TextView mSpeechText;
    private ImageView mRecordImage;
    private ImageView mTipsImage;
    private Button mRecordButton;

    /**
     * True from the long press until release or a failure, so that a plain tap never calls
     * stopRecord.
     */
    private boolean isStartRecording;

    public static PracticeVPRegisterFragment newInstance() {
        return new PracticeVPRegisterFragment();
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.REGISTER;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_practice_vp_register, container, false);

        mSpeechText = rootView.findViewById(R.id.vpl_register_tips);
        // The prompt comes from the speech text that the host shares across steps.
        mSpeechText.setText(getActivityHandle().getSpeechText());
        mRecordImage = rootView.findViewById(R.id.vpl_register_image);
        mTipsImage = rootView.findViewById(R.id.vpl_register_image_tips);
        mLayout = rootView.findViewById(R.id.register_layout);

        mRecordButton = rootView.findViewById(R.id.vpl_register_button);
        // Returning true consumes the long click, so no ordinary click follows it.
        mRecordButton.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        isStartRecording = true;
                        startRecord();
                        return true;
                    }
                });
        // Only ACTION_UP after a long press stops the recording. Returning false leaves the
        // button's own touch handling in place, which long-click detection depends on.
        mRecordButton.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_UP) {
                            if (isStartRecording) {
                                isStartRecording = false;
                                stopRecord();
                            }
                        }
                        return false;
                    }
                });

        mSuccessLayout = rootView.findViewById(R.id.register_success_layout);
        View btn_success = rootView.findViewById(R.id.register_success_button);
        // The success button asks the host to advance, which with PracticeVPRegisterActivity leads
        // to the verify step.
        btn_success.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivityHandle().goForward();
                    }
                });
        return rootView;
    }

    /**
     * Restores the idle button, clears the animation and puts the prompt back, which the success
     * panel had emptied.
     */
    private void showDefaultUI() {
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
        mRecordImage.setImageResource(android.R.color.transparent);
        mSpeechText.setText(getActivityHandle().getSpeechText());
    }

    private void showRecordUI() {
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_pressed);
        mTipsImage.setVisibility(View.INVISIBLE);

        LoaderOptions options = new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_pressed_anim)
                .build();
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, options);
    }

    private void showErrorUI(String error) {
        ViewUtils.showToastWithGravity(getActivity(), error, Gravity.BOTTOM, 0);
    }

    /**
     * The loading animation replaces the recording animation and stays until onNext or onError
     * changes the UI.
     */
    private void showLoadingUI() {
        LoaderOptions options = new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_loading_anim)
                .build();
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, options);
    }

    /**
     * Hides the recording area and clears the prompt so that only the success panel shows.
     */
    private void showSuccessUI() {
        mSuccessLayout.setVisibility(View.VISIBLE);

        mSpeechText.setText("");
        mLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the application context and the "key_is_practice_vp_registered" key in the voiceprint
     * preferences file, so the write does not depend on the fragment being attached.
     */
    private void setVPLRegistered(boolean isRegistered) {
        SharedPreferences preferences = ZNApplication.appContext.getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean("key_is_practice_vp_registered", isRegistered).apply();
    }

    private void startRecord() {
        showRecordUI();

        // The subscription is added to the base disposables so that a detach cancels the whole
        // chain.
        addDispose(getLongSDK().startRecord(true)
                .flatMap(new Function<String, Publisher<Boolean>>() {

                    @Override
                    public Publisher<Boolean> apply(@NonNull String voice) throws Exception {
                        // Chooses a model update when the host marks the account invalid or
                        // already registered, and a first registration otherwise. For example, a
                        // registered flag of true leads to modify.
                        if (getActivityHandle().isAccountInvalid() || getActivityHandle().isVPLRegistered()) {
                            return getLongSDK().modify(voice);
                        }
                        return getLongSDK().register(voice);
                    }
                })
                .flatMap(new Function<Boolean, Publisher<ZNResp>>() {

                    @Override
                    public Publisher<ZNResp> apply(Boolean isSuccess) throws Exception {
                        // A false SDK result is turned into an LVPException carrying the failure
                        // text, so it ends up in onError.
                        if (!isSuccess) {
                            throw new LongVPSDKConvert.LVPException(getString(R.string.practice_vp_register_failed));
                        }

                        // The server is told that the voice was gathered only after the SDK
                        // reports success.
                        return new SetUserVoiceGathered().build()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ZNApiErrorHandler.sErrorConsumer)
                .subscribeWith(new DisposableSubscriber<ZNResp>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On any error the recorder is stopped and the idle UI restored. A toast
                        // appears only for LVPException and for LVPRecordTooShortException, while
                        // other errors just reset the screen.
                        isStartRecording = false;
                        getLongSDK().stopRecord();

                        showDefaultUI();

                        if (t instanceof LongVPSDKConvert.LVPException) {
                            LongVPSDKConvert.LVPException lvpException = (LongVPSDKConvert.LVPException) t;
                            // The code goes through parseSDKError, so code 1001, for example, is
                            // shown as the network timeout text instead of the SDK message.
                            showErrorUI(parseSDKError(lvpException.code, t.getMessage()));
                        } else if (t instanceof LongVPSDKConvert.LVPRecordTooShortException) {
                            showErrorUI(getString(R.string.practice_vp_record_too_short_error));
                        }
                    }

                    @Override
                    public void onNext(ZNResp resp) {
                        // Only a successful server response stores the flag and shows the success
                        // panel; otherwise the idle UI returns along with the server's message.
                        if (resp.isSuccess()) {
                            setVPLRegistered(true);
                            showSuccessUI();
                        } else {
                            isStartRecording = false;

                            showDefaultUI();
                            showErrorUI(resp.getMessage());
                        }

                        // The recorder is stopped in both branches once the response arrives.
                        getLongSDK().stopRecord();
                    }
                }));
    }

    private void stopRecord() {
        // The loading animation is shown before the recorder is told to stop, and the chain
        // started in startRecord then decides what the screen shows next.
        showLoadingUI();
        getLongSDK().stopRecord();
    }
}
