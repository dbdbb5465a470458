package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;

import app.ui.base.SaasBaseActivity;
import app.util2.DateUtils;
import app.util2.ImageLoader;

/**
 * 企业班级页面（班级详情、班级简介）的公共部分：extra "classid" 的班级 id，和列表头部的班级信息
 * （封面、名称、时间、地点、人数）。
 */
public abstract class ClassHeaderActivity extends SaasBaseActivity {

    public ImageView coverView;
    public TextView nameView;
    public TextView timeView;
    public TextView addressView;
    public TextView userNumView;

    public String classId;
    public TrainingClassVo classVo;

    /** Callers put the id as a String; a number put by another caller is read the same way. */
    public final void readClassId() {
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("classid") : null;
        classId = id == null ? "" : String.valueOf(id);
    }

    /** Finds the class info views in the list's header. */
    public final void findClassViews(View headerView) {
        coverView = (ImageView) headerView.findViewById(R.id.mIvCover);
        nameView = (TextView) headerView.findViewById(R.id.mTvClassName);
        timeView = (TextView) headerView.findViewById(R.id.mTvTime);
        addressView = (TextView) headerView.findViewById(R.id.mTvAddress);
        userNumView = (TextView) headerView.findViewById(R.id.mTvUserNum);
    }

    /** Shows classVo in the class info views. */
    public final void bindClassViews() {
        ImageLoader.loadWithPlaceholder(coverView, classVo.getImageUrl(), R.drawable.pic_load_ing, R.drawable.v4_pic_class_details_icon_default_cover);
        nameView.setText(classVo.getClassName());
        timeView.setText(getString(R.string.class_adapter_005, DateUtils.formatDate(classVo.getBeginTime()) + " - " + DateUtils.formatDate(classVo.getEndTime())));
        addressView.setText(TextUtils.isEmpty(classVo.getAddress()) ? "" : classVo.getAddress());
        userNumView.setText(classVo.getJoinUserCount() + getString(R.string.class_adapter_004));
    }
}
