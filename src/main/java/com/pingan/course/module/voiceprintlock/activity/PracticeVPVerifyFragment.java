/*
 * Runs the verification step of the voiceprint flow: the user holds the record button while
 * reading the sentence chosen during setup, and releasing the button ends the recording. A long
 * press starts an RxJava chain that records and then verifies the recorded file, and ACTION_UP
 * calls stopRecord. The shared isStartRecording flag lets a release stop only a recording that a
 * long press began. Results switch between three layouts: the main recording layout, a failed
 * layout whose button leads back to the default state for another try, and a success layout whose
 * button finishes the activity.
 */
package com.pingan.course.module.voiceprintlock.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert.LVPException;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert.LVPRecordTooShortException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import app.util.ViewUtils;
import app.util.log.Logger;

import io.reactivex.annotations.NonNull;

/**
 * 声纹确认
 */
@Route(path = "/ai/PracticeVPVerify", group = "智能陪练声纹", name = "智能陪练：验证界面")
public class PracticeVPVerifyFragment extends BaseVPFragment {

    private ImageView    mRecordImage;
    private Button       mRecordButton;
    private ImageView    mTipsImage;
    private TextView     mSpeechText;
    private RelativeLayout mLayout;
    private RelativeLayout mSuccessLayout;
    private RelativeLayout mFailedLayout;

    /**
     * Set by a long press and cleared on release or on any result; a short tap sends ACTION_UP
     * without a long press, so the flag keeps it from calling stopRecord.
     */
    private boolean        isStartRecording;

    public static PracticeVPVerifyFragment newInstance() {
        return new PracticeVPVerifyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle intialstate) {
        final View layout = inflater.inflate(R.layout.fragment_practice_vp_verify, container, false);
        initializeView(layout);
        return layout;
    }


    private void initializeView(View layout) {

        // speech text
        mSpeechText = ((TextView) layout.findViewById(R.id.vpl_verify_tips));
        // The sentence comes from the activity handle, where the setup step stored it before
        // moving forward.
        mSpeechText.setText(getActivityHandle().getSpeechText());

        mRecordImage = (ImageView) layout.findViewById(R.id.vpl_verify_image);
        mTipsImage = (ImageView) layout.findViewById(R.id.vpl_verify_image_tips);

        mLayout = (RelativeLayout) layout.findViewById(R.id.verify_layout);
        mRecordButton = ((Button) layout.findViewById(R.id.vpl_verify_button));
        // long click listener
        mRecordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long click so the button does not also fire a normal
                // click.
                isStartRecording = true;
                startRecord();
                return true;
            }
        });

        // touch listener
        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only finger release matters here; returning false for every event leaves the
                // button's own handling, including long-press detection, in place.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {

                    return false;
                }

                // stop record if isStartRecording
                if (isStartRecording) {
                    // The flag is cleared before stopping, so a later ACTION_UP without a new long
                    // press does nothing.
                    isStartRecording = false;
                    stopRecord();
                }
                return false;
            }
        });

        // success ui
        mSuccessLayout = (RelativeLayout) layout.findViewById(R.id.verify_success_layout);
        layout.findViewById(R.id.verify_success_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verification succeeded, so the button closes the host activity.
                getActivity().finish();
            }
        });

        // failed ui
        mFailedLayout = (RelativeLayout) layout.findViewById(R.id.verify_failed_layout);
        layout.findViewById(R.id.verify_failed_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the recording layout for another attempt with the same sentence.
                showDefaultUI();
            }
        });
    }

    /**
     * Called on long press. startRecord(false) emits a file name that is passed to verify; the
     * chain is subscribed on the io scheduler and its results are delivered on the main thread.
     */
    private void startRecord() {

        // show record ui
        showRecordUI();
        addDispose(getLongSDK().startRecord(false)
                .flatMap(new Function<String, Publisher<LongVPSDKConvert.VerifyEntity>>() {
            @Override
            public Publisher<LongVPSDKConvert.VerifyEntity> apply(@NonNull String filename) throws Exception {
                return getLongSDK().verify(filename);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<LongVPSDKConvert.VerifyEntity>() {

                    // Both branches end by telling the SDK to stop recording.
                    @Override
                    public void onNext(LongVPSDKConvert.VerifyEntity entity) {
                        // success, show success ui
                        if (entity.isSuccess()) {
                            // A successful verification replaces the recording layout with the
                            // success layout.
                            showSuccessUI();

                        } else {
                            // failed, show error ui and toast
                            isStartRecording = false;
                            // showDefaultUI hides the failed layout, so it must run before
                            // showErrorUI; in the other order the failed layout would end up
                            // hidden.
                            showDefaultUI();
                            ViewUtils.showToastWithGravity(getActivity(), entity.getReturnMsg(), Gravity.BOTTOM, 0);
                            showErrorUI();
                        }

                        // stop record
                        getLongSDK().stopRecord();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // stop to record
                        isStartRecording = false;
                        // Errors also clear the flag and stop the SDK recording, so a later
                        // release does not call stopRecord again.
                        getLongSDK().stopRecord();

                        showDefaultUI();
                        // Only ConnectionException counts as a network error here; any type not
                        // matched below falls to the last branch and cancels the flow.
                        if (throwable instanceof ConnectionException) {
                            // handle network error
                            ViewUtils.showToastWithGravity(getActivity(), getString(R.string.network_error), Gravity.BOTTOM, 0);

                            showErrorUI();

                        } else if (throwable instanceof LVPException) {
                            // handle sdk exception
                            LVPException exception = (LVPException) throwable;
                            // SDK errors become toast text through parseSDKError, built from their
                            // code and message.
                            ViewUtils.showToastWithGravity(getActivity(), parseSDKError(exception.code, throwable.getMessage()), Gravity.BOTTOM, 0);
                            showErrorUI();

                        } else if (throwable instanceof LVPRecordTooShortException) {
                            // handle record too short error
                            ViewUtils.showToastWithGravity(getActivity(), getString(R.string.practice_vp_record_too_short_error), Gravity.BOTTOM, 0);
                            // A too-short recording gets its own message, and the user can retry
                            // from the failed layout.
                            showErrorUI();

                        } else {
                            // handle other error
                            Logger.error(TAG, String.format("noise detection:%s", throwable.toString()));
                            // Unmatched errors are logged and the whole flow is cancelled through
                            // the activity handle.
                            getActivityHandle().cancel();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * stop to record
     */
    private void stopRecord() {

        // show loading ui
        showLoadingUI();

        // stop to record
        getLongSDK().stopRecord();
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.VERIFY;
    }

    /**
     * show default layout only
     */
    private void showDefaultUI() {
        // Hides the failed layout but leaves the success layout as it is; restores the idle button
        // background, clears the animation with a transparent image and puts back the sentence
        // that showSuccessUI blanks.
        mLayout.setVisibility(View.VISIBLE);
        mFailedLayout.setVisibility(View.GONE);

        mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
        mRecordImage.setImageResource(android.R.color.transparent);

        mSpeechText.setText(getActivityHandle().getSpeechText());
    }

    /**
     * show record layout
     */
    private void showRecordUI() {
        // Pressed background and a recording animation on the record image; the tips image is
        // hidden while recording.
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_pressed);

        mTipsImage.setVisibility(View.INVISIBLE);

        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_pressed_anim).build());
    }

    /**
     * show loading layout
     */
    private void showLoadingUI() {
        // Swaps the recording animation for a loading one on the same image while the file is
        // verified; layout visibility is left unchanged.
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_loading_anim).build());
    }

    /**
     * show failed layout only
     */
    private void showErrorUI() {
        // Shows the failed layout in place of the recording layout; the failed layout's button
        // leads back through showDefaultUI.
        mFailedLayout.setVisibility(View.VISIBLE);
        mLayout.setVisibility(View.GONE);
    }

    /**
     * show success layout only
     */
    private void showSuccessUI() {
        // mLayout is made INVISIBLE rather than GONE, so it keeps its space in the parent, and the
        // sentence text is cleared.
        mSuccessLayout.setVisibility(View.VISIBLE);
        mSpeechText.setText("");
        mLayout.setVisibility(View.INVISIBLE);
    }
}
