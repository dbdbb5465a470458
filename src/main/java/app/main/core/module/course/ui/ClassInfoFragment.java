package app.main.core.module.course.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.BaseFragment;
import app.util2.DateUtils;
import app.util2.ImageLoader;

/**
 * 项目班级“信息”页：封面、名称、时间、地点、人数和简介。单独打开（未加入）时显示“加入班级”。
 * 参数：classId，mClassDefineVo，canShowJoinButton。
 */
public class ClassInfoFragment extends BaseFragment implements View.OnClickListener {

    @BindView(id = R.id.mIvCover)
    public ImageView coverView;
    @BindView(id = R.id.mTvClassName)
    public TextView nameView;
    @BindView(id = R.id.mTvTime)
    public TextView timeView;
    @BindView(id = R.id.mTvAddress)
    public TextView addressView;
    @BindView(id = R.id.mTvUserNum)
    public TextView userNumView;
    @BindView(id = R.id.mTvDescription)
    public TextView descView;
    @BindView(id = R.id.mTvJoin)
    public TextView joinView;

    public long classId;
    public ClassDefineVo classDefineVo;
    public boolean canShowJoinButton;

    @Override
    public int getLayoutId() {
        return R.layout.class_info_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            classDefineVo = (ClassDefineVo) getArguments().getSerializable("mClassDefineVo");
            canShowJoinButton = getArguments().getBoolean("canShowJoinButton", false);
        }
        joinView.setOnClickListener(this);
        bindClass();
    }

    public final void bindClass() {
        if (classDefineVo == null) {
            joinView.setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadWithPlaceholder(coverView, classDefineVo.getImageUrl(), R.drawable.pic_load_ing, R.drawable.v4_pic_class_details_icon_default_cover);
        nameView.setText(classDefineVo.getClassName());
        timeView.setText(getString(R.string.class_adapter_005, DateUtils.formatDate(classDefineVo.getBeginTime()) + " - " + DateUtils.formatDate(classDefineVo.getEndTime())));
        addressView.setText(TextUtils.isEmpty(classDefineVo.getAddress()) ? "" : classDefineVo.getAddress());
        userNumView.setText(classDefineVo.getJoinUserCount() + getString(R.string.class_adapter_004));
        descView.setText(TextUtils.isEmpty(classDefineVo.getDescription()) ? getString(R.string.class_introduction_activity_002) : classDefineVo.getDescription());

        // Joined (2) users and the tab inside the class home never see the button; an application
        // waiting for approval (1) shows it disabled.
        if (!canShowJoinButton || classDefineVo.getJoinState() == 2) {
            joinView.setVisibility(View.GONE);
        } else if (classDefineVo.getJoinState() == 1) {
            joinView.setText(getString(R.string.class_adapter_001));
            joinView.setEnabled(false);
            joinView.setVisibility(View.VISIBLE);
        } else {
            joinView.setText(getString(R.string.class_info_fragment_001));
            joinView.setEnabled(true);
            joinView.setVisibility(View.VISIBLE);
        }
    }

    public final void joinClass() {
        showLoading();
        addTask(ApiRequests.joinClass(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                dismissLoading();
                showToast(getString(R.string.class_info_fragment_002));
                // Once joined, the class home replaces this stand-alone info page.
                ProjectClassActivity.start(context, classId);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v == joinView) {
            joinClass();
        }
    }
}
