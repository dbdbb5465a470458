package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.config.ConfigManager;
import app.main.core.widget.TitleBar2;
import app.study.rank.ui.IntegralRecordFragment;
import app.ui.base.SaasBaseActivity;

/**
 * 我的积分: 积分流水(按日、按月)。
 */
public class MyIntegralActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyIntegralActivity.class));
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.my_integral_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(ConfigManager.getString("V4M058", getString(R.string.my_integral_activity_001)), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.mLayoutContent, new IntegralRecordFragment()).commitAllowingStateLoss();
    }
}
