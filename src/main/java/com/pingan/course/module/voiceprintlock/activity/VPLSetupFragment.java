package com.pingan.course.module.voiceprintlock.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Random;

/**
 * 声纹锁准备: 申请录音权限, 读出当前用户是否已注册声纹, 随机选一段朗读文字后进入下一步。
 * 没有权限时显示提示和重试按钮。参数 "type" 为 VoicePrintLockActivity 的 TYPE_*。
 */
public class VPLSetupFragment extends BaseVPFragment {

    private static final String KEY_BUSINESS_TYPE = "type";

    private TextView mTipsText;
    private Button mRetryButton;
    private String[] mSpeechArray;

    public static VPLSetupFragment newInstance(int type) {
        VPLSetupFragment fragment = new VPLSetupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUSINESS_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.SETUP;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vpl_setup, container, false);
        mTipsText = root.findViewById(R.id.vpl_setup_tips_text);
        mRetryButton = root.findViewById(R.id.vpl_setup_button);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });
        mSpeechArray = getResources().getStringArray(R.array.practice_vp_speech_text);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }

    private void setUp() {
        mTipsText.setText(R.string.vpl_setup_checking);
        mRetryButton.setVisibility(View.INVISIBLE);
        addDispose(new RxPermissions(getActivity()).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            mTipsText.setText(R.string.practice_vp_record_permission_error);
                            mRetryButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        SharedPreferences preferences = getActivity().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE);
                        getActivityHandle().setVPLRegistered(preferences.getBoolean(VPLConstant.KEY_VPL_IS_REGISTERED, false));
                        getActivityHandle().setSpeechText(mSpeechArray[new Random().nextInt(mSpeechArray.length)]);
                        getActivityHandle().goForward();
                    }
                }));
    }
}
