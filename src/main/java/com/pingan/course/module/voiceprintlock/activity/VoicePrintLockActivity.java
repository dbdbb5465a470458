/*
 * Hosts the voiceprint lock flow as a sequence of fragments in R.id.content. The intent's type
 * picks an ordered list of step kinds, and mStep indexes it. Fragments drive the flow through the
 * IVPHandle callbacks (goForward, restart, cancel) and share the speech text, the registered flag
 * and the account-invalid flag stored here. The step, speech text and registered flag are kept in
 * saved state across recreation; the account-invalid flag is not.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.activity.BaseVPFragment.VPFragmentType;

import app.util.log.Logger;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

@Route(path = "/ai/VoicePrintLock", name = "声纹锁", group = "声纹")
public class VoicePrintLockActivity extends BaseActivity implements BaseVPFragment.IVPHandle {
    private static final String TAG = VoicePrintLockActivity.class.getSimpleName();
    /**
     * Intent extra holding one of the TYPE_ values below; the type is also passed to the setup and
     * verify fragments.
     */
    public static final String KEY_TYPE = "type";
    private static final String KEY_STEP = "vpl_step";
    public static final int TYPE_RESET = 0;
    public static final int TYPE_VERIFY = 1;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_LOGIN = 3;
    /**
     * Stays 0, the same value as TYPE_RESET, when the intent has no type extra.
     */
    private int mCurrentType;
    /**
     * Index into mList of the step being shown; initialize and restart set it to 0.
     */
    private int mStep = 1;
    private int mMaxStep;
    private String mSpeechText;
    private Button mCancelButton;
    private boolean isRegistered;
    private boolean isAccountInvalid;
    private ArrayList<VPFragmentType> mList = new ArrayList<>();

    /**
     * Rebuilds the step list from the intent type; an unknown type gives an empty list.
     */
    private ArrayList<VPFragmentType> getTypeList() {
        if (getIntent().hasExtra(KEY_TYPE)) {
            mCurrentType = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER);
        }
        ArrayList<VPFragmentType> list = new ArrayList<>();
        // Example: TYPE_LOGIN gives LOGIN, SETUP, VERIFY, so mMaxStep is 3 and VERIFY sits at
        // index 2.
        switch (mCurrentType) {
            case TYPE_RESET:
                list.add(VPFragmentType.TIPS);
                list.add(VPFragmentType.SETUP);
                list.add(VPFragmentType.REGISTER);
                list.add(VPFragmentType.VERIFY);
                break;
            case TYPE_VERIFY:
                list.add(VPFragmentType.SETUP);
                list.add(VPFragmentType.VERIFY);
                break;
            case TYPE_REGISTER:
                list.add(VPFragmentType.TIPS);
                list.add(VPFragmentType.SETUP);
                list.add(VPFragmentType.REGISTER);
                list.add(VPFragmentType.VERIFY);
                break;
            case TYPE_LOGIN:
                list.add(VPFragmentType.LOGIN);
                list.add(VPFragmentType.SETUP);
                list.add(VPFragmentType.VERIFY);
                break;
            default:
                break;
        }
        return list;
    }

    private void goToNext() {
        Fragment fragment = null;
        // mStep must be a valid index into mList; goForward checks the bound and the other callers
        // set it to 0.
        switch (mList.get(mStep)) {
            case TIPS:
                fragment = VPLInitTipsFragment.newInstance();
                break;
            case SETUP:
                fragment = VPLSetupFragment.newInstance(mCurrentType);
                break;
            case REGISTER:
                fragment = VPLRegisterFragment.newInstance();
                break;
            case VERIFY:
                fragment = VPLVerifyFragment.newInstance(mCurrentType);
                break;
            case LOGIN:
                fragment = AILoginFragment.newInstance();
                break;
            default:
                break;
        }
        replaceFragment(fragment);
    }

    private void initTitle() {
        mCancelButton = findViewById(R.id.vpl_cancel_button);
    }

    private void initialize() {
        initTitle();
        mList = getTypeList();
        // Reset before goToNext so the flow begins at the list's first entry.
        mStep = 0;
        mMaxStep = mList.size();
        goToNext();
    }

    private void replaceFragment(@Nullable Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The TAG is how onBackPressed finds the current fragment, and replace keeps only one step
        // fragment in the container.
        transaction.replace(R.id.content, fragment, TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_voiceprintlock_init);
        // Only first creation shows a fragment. On recreation the fragment manager restores the
        // shown fragment, so only the list and the saved fields are rebuilt.
        if (savedInstanceState == null) {
            initialize();
        } else {
            initTitle();
            mList = getTypeList();
            mMaxStep = mList.size();
            mStep = savedInstanceState.getInt(KEY_STEP, 0);
            mSpeechText = savedInstanceState.getString("vpl_speech");
            isRegistered = savedInstanceState.getBoolean("vpl_registered");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STEP, mStep);
        outState.putString("vpl_speech", mSpeechText);
        outState.putBoolean("vpl_registered", isRegistered);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        // The current fragment can consume back; the cast assumes every hosted fragment extends
        // BaseVPFragment.
        if (fragment == null || !((BaseVPFragment) fragment).onBackPressed()) {
            finish();
        }
    }

    @Override
    public void goForward() {
        // Example with the LOGIN list: from step 2, mStep becomes 3, equal to mMaxStep, so it is
        // logged and VERIFY stays shown with mStep left past the end.
        mStep++;
        if (mStep < mMaxStep) {
            goToNext();
        } else {
            Logger.error(TAG, "step out of index!!");
        }
    }

    @Override
    public void restart() {
        mStep = 0;
        goToNext();
    }

    @Override
    public void cancel() {
        VoicePrintLockActivity.this.finish();
    }

    @Override
    public Button getCancelButton() {
        return mCancelButton;
    }

    @Override
    public void setSpeechText(final String text) {
        // Logs the prompt text before storing it for the verify step to read.
        Logger.info(TAG, String.format("setSpeechText = %s", text));
        mSpeechText = text;
    }

    @Override
    public String getSpeechText() {
        return mSpeechText;
    }

    @Override
    public void setVPLRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    @Override
    public boolean isVPLRegistered() {
        return isRegistered;
    }

    @Override
    public void setAccountInvalid(boolean isInvalid) {
        // Held only in memory, unlike the registered flag, so recreation resets it to false.
        isAccountInvalid = isInvalid;
    }

    @Override
    public boolean isAccountInvalid() {
        return isAccountInvalid;
    }
}
