/*
 * Abstract base for the voiceprint screens. In onAttach it casts the host activity to IVPHandle
 * and creates a CompositeDisposable for that attachment, and in onDetach it clears the handle and
 * disposes every subscription that was added. Between those two calls, onActivityCreated sets up
 * the host's shared cancel button. The class also gives access to the two SDK singletons and maps
 * SDK error codes to display text.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.base.fragment.TitleBarFragment;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;

public abstract class BaseVPFragment extends TitleBarFragment {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Set in onAttach and cleared in onDetach; the helpers that use it without a null check must
     * only run while the fragment is attached.
     */
    public IVPHandle mActivityHandle;
    public CompositeDisposable mCompositeDisposable;

    public enum VPFragmentType {
        TIPS, SETUP, REGISTER, VERIFY, LOGIN
    }

    /**
     * Each subclass reports which step of the flow it represents.
     */
    public abstract VPFragmentType getType();

    public VoicePrintSDKConvert getSDK() {
        return VoicePrintSDKConvert.getInstance();
    }

    public LongVPSDKConvert getLongSDK() {
        return LongVPSDKConvert.getInstance();
    }

    /**
     * A subscription is tracked only after onAttach has created the container; before that it is
     * not added and will not be disposed on detach.
     */
    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * The null check makes a call after onDetach do nothing.
     */
    public void cancel() {
        if (mActivityHandle != null) {
            mActivityHandle.cancel();
        }
    }

    public IVPHandle getActivityHandle() {
        return mActivityHandle;
    }

    /**
     * Default setup: the cancel button is shown and cancels the whole flow. Subclasses may
     * override this, as the login screen does.
     */
    public void initCancelButton() {
        getActivityHandle().getCancelButton().setVisibility(View.VISIBLE);
        setCancelButtonFinish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCancelButton();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IVPHandle, otherwise this cast throws
        // ClassCastException.
        mActivityHandle = (IVPHandle) activity;
        // A new container is made on each attach because the previous one was disposed in
        // onDetach, and a disposed CompositeDisposable immediately disposes anything added later.
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivityHandle = null;
        // Cancels in-flight SDK and network subscriptions so their callbacks do not reach views
        // after the fragment leaves its activity.
        mCompositeDisposable.dispose();
    }

    /**
     * Codes 1000 to 1005 and 2000 become the network timeout string, and any other code keeps msg.
     * For example, (1003, "x") yields the timeout text while (3000, "x") yields "x".
     */
    public String parseSDKError(int code, String msg) {
        String error = msg;
        switch (code) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 2000:
                error = getString(R.string.network_timeout);
                break;
            default:
                break;
        }

        return error;
    }

    /**
     * Each call replaces the button's previous listener, so the latest of the finish or restart
     * variants wins.
     */
    public void setCancelButtonFinish() {
        getActivityHandle().getCancelButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivityHandle().cancel();
                    }
                });
    }

    /**
     * A tap asks the host to restart, which sends the flow back to its first step.
     */
    public void setCancelButtonRestart() {
        getActivityHandle().getCancelButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivityHandle().restart();
                    }
                });
    }

    /**
     * Contract the host activity must implement; fragments use it to navigate and to share state
     * across steps.
     */
    public interface IVPHandle {

        void cancel();

        void goForward();

        void restart();

        Button getCancelButton();

        String getSpeechText();

        void setSpeechText(String speechText);

        /**
         * @param isInvalid true：模型不能使用（需要重新训练）
         */
        void setAccountInvalid(boolean isInvalid);

        boolean isAccountInvalid();

        /**
         * 获取用户是否注册过
         *
         * @return true:注册过，需要重新训练
         */
        boolean isVPLRegistered();

        /**
         * 更新注册状态
         */
        void setVPLRegistered(boolean isRegistered);
    }
}
