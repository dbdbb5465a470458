/*
 * Shows the department text passed in through launch() under a header whose title comes from a
 * string resource and whose back action closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.base.SaasBaseActivity;
import app.main.core.widget.TitleBar2;

/**
 * @Package: com.sylefen.saas_reconfiguration.modules.usercenter.activity
 * @Description: 部门查看页面
 */
public class DepartmentActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mTvDepartment)
    public TextView departmentText;

    /**
     * Puts the department under the "department" key, which initListeners reads back into
     * departmentText. Callers should start this screen through here so the key stays the same.
     */
    public static void launch(Context context, String department) {
        Intent intent = new Intent(context, DepartmentActivity.class);
        intent.putExtra("department", department);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // 设置标题和返回事件
        header.setTitleAndBackListener(getString(R.string.department_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // 设置文本类容
        departmentText.setText(getIntent().getStringExtra("department"));
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.department_activity);
    }
}
