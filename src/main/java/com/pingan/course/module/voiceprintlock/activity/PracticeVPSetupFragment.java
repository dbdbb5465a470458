/*
 * Runs the voiceprint setup checks before the user may move on, in this order: it queries the user
 * detail service, asks for microphone and then storage permission, runs noise detection, asks the
 * SDK whether the user is registered, and picks a random practice sentence. All steps form one
 * RxJava chain built in setUp. In that chain each flatMap either throws a SetUpException to end
 * the chain or returns the next stream. On success the registration flags and the sentence are
 * stored on the activity handle before goForward. In onError, failures either show a tips message
 * with a retry button or cancel the flow. The chain runs once when the activity is created and
 * again on each button press.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.api.user.NewPersonDetail;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert.LVPException;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import app.util.log.Logger;

import io.reactivex.annotations.NonNull;

import java.net.SocketTimeoutException;
import java.util.Random;

/**
 * 声纹环境监测页面
 */
@Route(path = "/ai/PracticeVPSetup", group = "智能陪练声纹", name = "智能陪练 声纹初始化")
public class PracticeVPSetupFragment extends BaseVPFragment {

    /**
     * Created in onCreate from the host activity, so it exists before setUp first runs in
     * onActivityCreated.
     */
    private RxPermissions mRxPermissions;

    private Button mButton;
    private RelativeLayout mTipsLayout;
    private TextView mTipsText;
    private LinearLayout mLoadingLayout;
    private ImageView    mLoadingImage;

    /**
     * Candidate sentences for verification, loaded from a string array resource; setUp picks one
     * at random as its final step.
     */
    private String[] mLocalSpeechArray;

    /**
     * Called from onCreate, where the fragment is already attached, so getActivity() and
     * getResources() are usable here.
     */
    private void initialize() {
        // 1.init permission request
        mRxPermissions = new RxPermissions(getActivity());
        // 2.init local speech text
        mLocalSpeechArray = getResources().getStringArray(R.array.practice_vp_speech_text);
    }

    public static PracticeVPSetupFragment newInstance() {
        return new PracticeVPSetupFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle intialstate) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        final View layout = inflater.inflate(R.layout.fragment_practice_vp_setup, container, false);
        initializeView(layout);
        return layout;
    }

    private void initializeView(View layout) {
        // button
        mButton = (Button) layout.findViewById(R.id.vpl_setup_button);
        // The button is made visible only by showErrorUI, so pressing it reruns the whole check as
        // a retry.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // try set up
                setUp();
            }
        });
        // tips text
        mTipsLayout = (RelativeLayout) layout.findViewById(R.id.vpl_setup_tips_layout);
        mTipsText = (TextView) layout.findViewById(R.id.vpl_setup_tips_text);

        // loading
        mLoadingLayout = (LinearLayout) layout.findViewById(R.id.vpl_setup_loading_layout);
        mLoadingImage = (ImageView) layout.findViewById(R.id.vpl_setup_loading_image);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The first check starts only here, after onCreateView, because setUp's handlers write to
        // the views bound in initializeView.
        super.onActivityCreated(savedInstanceState);

        // set up
        setUp();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init something
        initialize();
    }

    @Override
    public void onDetach() {
        // Stops any noise detection still running when the fragment leaves its activity.
        super.onDetach();

        // stop detection
        getLongSDK().stopNoiseDetection();
    }

    private Flowable<Boolean> checkOnlineState() {
        // Emits the response's success flag. The request is subscribed on the io scheduler and
        // observed on the main thread, so the first step in setUp receives it there, and a failed
        // request goes straight to onError.
        return new NewPersonDetail().build()
                .flatMap(new Function<GenericResp<NewPersonDetail.Entity>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull GenericResp<NewPersonDetail.Entity> response) throws Exception {
                        return Flowable.just(response.isSuccess());
                    }

                }).subscribeOn
                        (Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    private void setUp() {
        // 0.check online state
        addDispose(checkOnlineState()
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    // The online flag itself is not read here; any emitted value leads on to the
                    // microphone permission prompt.
                    @Override
                    public Publisher<Boolean> apply(@NonNull Boolean isOnline) throws Exception {
                        // 1.check RECORD permission
                        return mRxPermissions.request(Manifest.permission.RECORD_AUDIO)
                                .toFlowable(BackpressureStrategy.BUFFER);
                    }
                })
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull Boolean granted) throws Exception {
                        // 2.if permission granted, ready to check storage permission
                        if (!granted) {
                            // Throwing inside flatMap ends the chain and hands this exception to
                            // onError, which shows its message in the tips area.
                            throw new SetUpException(getString(R.string.practice_vp_record_permission_error));
                        }
                        // Storage permission is requested only after recording permission was
                        // granted, so at most one prompt fails per attempt.
                        return mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .toFlowable(BackpressureStrategy.BUFFER);
                    }
                })
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull Boolean granted) throws Exception {
                        // 3.if WRITE permission granted, do noise detection
                        if (!granted) {
                            throw new SetUpException(getString(R.string.practice_vp_write_permission_error));
                        }
                        // may do start noise detection here
                        showLoadingUI();
                        // The loading view hides the retry button while detection runs; a true
                        // result means the environment is too noisy, as the next step reads it.
                        return getLongSDK().noiseDetection();
                    }
                })
                .flatMap(new Function<Boolean, Publisher<LongVPSDKConvert.IsUserRegisteredEntity>>() {
                    @Override
                    public Publisher<LongVPSDKConvert.IsUserRegisteredEntity> apply(@NonNull Boolean noisy) throws Exception {
                        // 4.is noisy, throw exception, or isVPL register
                        if (noisy) {
                            throw new SetUpException(getString(R.string.vpl_init_setup_tips_noisy));
                        }

                        // Only a quiet environment reaches the registration query; its entity
                        // drives what the activity does next.
                        Logger.info(TAG, "start call isUserRegistered");
                        // determine whether login or register user
                        return getLongSDK().getUserRegisterEntity();
                    }
                })
                .flatMap(new Function<LongVPSDKConvert.IsUserRegisteredEntity, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(@NonNull LongVPSDKConvert.IsUserRegisteredEntity entity) throws Exception {

                        // Both flags are stored on the activity handle before the sentence is
                        // chosen, so later steps can read them.
                        getActivityHandle().setVPLRegistered(entity.isRegistered());
                        getActivityHandle().setAccountInvalid(entity.isAccountInvalid());
                        // nextInt(length) gives an index from 0 to length - 1, e.g. a five-entry
                        // array yields 0..4; an empty array makes nextInt throw
                        // IllegalArgumentException, which reaches onError's last branch and
                        // cancels.
                        return Flowable
                                .just(mLocalSpeechArray[new Random().nextInt(mLocalSpeechArray.length)]);
                    }
                })
                .subscribeWith(new DisposableSubscriber<String>() {

                    // The sentence is stored before goForward so the next step can display it.
                    @Override
                    public void onNext(String speech) {
                        // init the parameters
                        getActivityHandle().setSpeechText(speech);

                        // go forward to the next step
                        getActivityHandle().goForward();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network failures and socket timeouts show a generic network message,
                        // with the tips layout and retry button visible again.
                        if (throwable instanceof ConnectionException || throwable instanceof SocketTimeoutException) {
                            // handle network error
                            showErrorUI(getString(R.string.network_error));
                        } else if (throwable instanceof LVPException) {
                            // handle sdk exception
                            LVPException exception = (LVPException) throwable;
                            // SDK errors are turned into display text by parseSDKError from their
                            // code and message.
                            showErrorUI(parseSDKError(exception.code, throwable.getMessage()));

                        } else if (throwable instanceof SetUpException) {
                            // handle set up exception
                            showErrorUI(throwable.getMessage());

                        }else if (throwable instanceof  ZNApiException){

                            // API errors from the server show their own message unchanged.
                            showErrorUI(throwable.getMessage());

                        } else {
                            // handle other error
                            Logger.error(TAG, String.format("noise detection:%s", throwable.toString()));
                            // Any other error is logged and the whole flow is cancelled through
                            // the activity handle, with no retry offered.
                            getActivityHandle().cancel();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.SETUP;
    }

    /**
     * show tips layout only
     *
     * @param text string
     */
    private void showErrorUI(String text) {
        // Shows the tips text with the retry button and hides the loading animation; every
        // recoverable failure ends here.
        mTipsLayout.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.INVISIBLE);

        // set exception text
        mTipsText.setText(text);
    }


    /**
     * show loading ui layout only
     */
    private void showLoadingUI() {
        // Hides the tips and the button while detection runs, so a tap cannot start a second setUp
        // in parallel.
        mTipsLayout.setVisibility(View.INVISIBLE);
        mButton.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);

        ZnSDKImageLoader.getInstance().loadGif(mLoadingImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_loading)
                .build()
        );
    }

    /**
     * Inner, non-static exception that carries a user-facing message from inside the chain to
     * onError, where it is shown as-is.
     */
    public class SetUpException extends Exception {

        public SetUpException(String message) {
            super(message);
        }
    }
}
