package com.pingan.course.module.voiceprintlock.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;

/**
 * 声纹锁介绍: 说明声纹锁的用途和录音要求, 点"开始设置"进入下一步。
 */
public class VPLInitTipsFragment extends BaseVPFragment {

    public static VPLInitTipsFragment newInstance() {
        return new VPLInitTipsFragment();
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.TIPS;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vpl_init_tips, container, false);
        root.findViewById(R.id.vpl_tips_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityHandle().goForward();
            }
        });
        return root;
    }
}
