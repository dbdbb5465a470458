package com.pingan.course.module.voiceprintlock.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;

import app.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

/**
 * 声纹锁注册: 按住按钮朗读显示的文字, 松开后录音经校验可用即完成注册, 显示成功后进入验证步骤。
 */
public class VPLRegisterFragment extends BaseVPFragment {

    private RelativeLayout mRegisterLayout;
    private RelativeLayout mSuccessLayout;
    private TextView mSpeechText;
    private Button mRecordButton;
    private boolean isStartRecording;

    public static VPLRegisterFragment newInstance() {
        return new VPLRegisterFragment();
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.REGISTER;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vpl_register, container, false);
        mRegisterLayout = root.findViewById(R.id.vpl_register_layout);
        mSuccessLayout = root.findViewById(R.id.vpl_register_success_layout);
        mSpeechText = root.findViewById(R.id.vpl_register_content);
        mSpeechText.setText(getActivityHandle().getSpeechText());
        mRecordButton = root.findViewById(R.id.vpl_register_record_button);
        mRecordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isStartRecording = true;
                startRecord();
                return true;
            }
        });
        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isStartRecording) {
                    isStartRecording = false;
                    getSDK().stopRecord();
                }
                return false;
            }
        });
        root.findViewById(R.id.vpl_register_next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityHandle().goForward();
            }
        });
        return root;
    }

    private void startRecord() {
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_pressed);
        addDispose(getSDK().startRecord()
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String wav) {
                        return getSDK().verify(getActivityHandle().getSpeechText(), wav);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<String>() {
                    @Override
                    public void onNext(String wav) {
                        mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
                        getActivityHandle().setVPLRegistered(true);
                        mRegisterLayout.setVisibility(View.INVISIBLE);
                        mSuccessLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        isStartRecording = false;
                        getSDK().stopRecord();
                        mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
                        String error;
                        if (t instanceof VoicePrintSDKConvert.VPLException) {
                            error = parseSDKError(((VoicePrintSDKConvert.VPLException) t).code, t.getMessage());
                        } else {
                            error = getString(R.string.vpl_common_error);
                        }
                        ViewUtils.showToastWithGravity(getActivity(), error, Gravity.BOTTOM, 0);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onDetach() {
        getSDK().stopRecord();
        super.onDetach();
    }
}
