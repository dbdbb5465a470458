/*
 * Shows one user's gender, company, department and position, loaded once through getUser3rdInfo
 * for the "userId" intent extra. The reply is parsed into UserInfoVo. If parsing gives null, a
 * toast is shown and the fields keep their layout text. Only after a successful parse is the
 * department row made clickable; it opens DepartmentActivity with the full department name.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.DepartmentActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 用户信息
 */
public class MorePersonInfoActivity extends SaasBaseActivity {
    // ====================控件变量定义======================
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView; // 标题
    @BindView(id = R.id.mTvSex)
    public TextView sexText; // 性别
    @BindView(id = R.id.mTvCompany)
    public TextView companyText; // 公司
    @BindView(id = R.id.mTvDepartment)
    public TextView departmentText; // 部门
    @BindView(id = R.id.mTvJob)
    public TextView jobText; // 职位

    @Override
    public void initLayout() {
        inflateContent(R.layout.more_person_info_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        headerView.setTitle(getString(R.string.more_person_info_activity_001), new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });

        // The id goes to the request exactly as read, with no check for a missing extra.
        String uid = getIntent().getStringExtra("userId");
        showLoading();
        ApiRequests.getUser3rdInfo(uid, new PagedJsonCallback() {

            @Override
            public void onError(int code, String msg) {
                // On error the loading dialog closes and the server message is shown; no field is
                // filled.
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String json, int count, String msg) {
                dismissLoading();
                final UserInfoVo userInfo = JsonUtils.parseObject(json, UserInfoVo.class);
                // With no parsed user the method returns before the click listener and the texts
                // are set.
                if (userInfo == null) {
                    showToast(getString(R.string.more_person_info_activity_002));
                    return;
                }

                // Wired here so the listener can use the parsed userInfo; it passes the full
                // department name, while the row itself shows the short one.
                findViewById(R.id.mLayoutDepartment).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DepartmentActivity.launch(context, userInfo.getDeptFullName());
                    }
                });

                sexText.setText(userInfo.getGender()); // 性别
                companyText.setText(userInfo.getOrgName()); // 公司
                departmentText.setText(userInfo.getDeptName()); // 部门
                jobText.setText(userInfo.getPosition()); // 职位
            }
        });
    }
}
