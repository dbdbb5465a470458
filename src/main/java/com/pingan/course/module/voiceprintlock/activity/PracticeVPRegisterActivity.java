/*
 * Hosts a three-step voiceprint registration flow of setup, register and verify. It swaps each
 * step's fragment into R.id.content under a single tag. mStep selects the fragment, goForward
 * advances it and restart resets it to zero. The activity also keeps the state that the fragments
 * share through IVPHandle (speech text, registered flag and invalid flag) and saves it across
 * recreation.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;

import app.util.log.Logger;

@Route(group = "智能陪练声纹", name = "智能陪练 声纹注册", path = "/ai/PracticeVPRegister")
public class PracticeVPRegisterActivity extends BaseActivity implements BaseVPFragment.IVPHandle {

    private final static String TAG = PracticeVPRegisterActivity.class.getSimpleName();

    private Button mCancelButton;
    private int mStep;
    /**
     * Number of steps; the valid values of mStep are 0 to 2.
     */
    private int mMaxStep = 3;
    private String mSpeechText;
    private boolean isRegistered;
    private boolean isAccountInvalid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_vp_register);

        // A fresh start shows step 0. On recreation only the fields and the cancel button are
        // restored, because the fragment manager restores the current fragment itself.
        if (savedInstanceState == null) {
            initialize();
        } else {
            initTitle();
            // These keys must match the ones written in onSaveInstanceState.
            mStep = savedInstanceState.getInt("vpl_step", 0);
            mSpeechText = savedInstanceState.getString("vpl_speech");
            isRegistered = savedInstanceState.getBoolean("vpl_registered");
            isAccountInvalid = savedInstanceState.getBoolean("vpl_account_invalid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("vpl_step", mStep);
        outState.putString("vpl_speech", mSpeechText);
        outState.putBoolean("vpl_registered", isRegistered);
        outState.putBoolean("vpl_account_invalid", isAccountInvalid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initialize() {
        initViews();

        goToNext();
    }

    private void initViews() {
        initTitle();
    }

    private void initTitle() {
        // The cancel button belongs to the activity layout and is shared by all step fragments
        // through getCancelButton.
        mCancelButton = findViewById(R.id.vpl_cancel_button);
    }

    @Override
    public void cancel() {
        finish();
    }

    @Override
    public Button getCancelButton() {
        return mCancelButton;
    }

    @Override
    public String getSpeechText() {
        return mSpeechText;
    }

    private void goToNext() {
        Fragment fragment;
        // Step 0 shows setup and step 1 shows register, and any other value shows verify, which in
        // practice means step 2.
        switch (mStep) {
            case 0:
                fragment = PracticeVPSetupFragment.newInstance();
                break;
            case 1:
                fragment = PracticeVPRegisterFragment.newInstance();
                break;
            default:
                fragment = PracticeVPVerifyFragment.newInstance();
                break;
        }
        replaceFragment(fragment);
    }

    @Override
    public void goForward() {
        // Example: from step 2, mStep becomes 3, which is not below 3, so no fragment is shown and
        // an error is logged. mStep stays at 3, so any further call also only logs.
        mStep++;
        if (mStep < mMaxStep) {
            goToNext();
        } else {
            Logger.error(TAG, "step out of index!!");
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Every step uses the same TAG so that onBackPressed can find whichever fragment is
        // current.
        fragmentTransaction.replace(R.id.content, fragment, TAG);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    @Override
    public void setSpeechText(String speechText) {
        Logger.info(TAG, String.format("setSpeechText = %s", speechText));
        mSpeechText = speechText;
    }

    @Override
    public void setAccountInvalid(boolean isInvalid) {
        isAccountInvalid = isInvalid;
    }

    @Override
    public boolean isAccountInvalid() {
        return isAccountInvalid;
    }

    @Override
    public boolean isVPLRegistered() {
        return isRegistered;
    }

    @Override
    public void setVPLRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    @Override
    public void onBackPressed() {
        // Asks the current fragment first, and finishes when there is no fragment or the fragment
        // returns false.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null
                || !((BaseVPFragment) fragment).onBackPressed()) {
            finish();
        }
    }

    @Override
    public void restart() {
        // Goes back to step 0, the setup screen; the speech text and the stored flags are kept.
        mStep = 0;
        goToNext();
    }
}
