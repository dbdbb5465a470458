package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

/**
 * 退回原因：显示提交被退回时填写的原因。
 */
public class RefuseReasonActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    @BindView(id = R.id.mTvContent)
    private TextView contentView;

    public static void start(Context context, String reason) {
        Intent intent = new Intent(context, RefuseReasonActivity.class);
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.refuse_reason_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.initTitle(getString(R.string.ws_refuse_reason_title), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        String reason = getIntent().getStringExtra("reason");
        contentView.setText(reason == null ? "" : reason);
    }
}
