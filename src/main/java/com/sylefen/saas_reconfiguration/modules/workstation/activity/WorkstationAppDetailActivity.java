package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.workstation.detail.AppDetailFragment;

/**
 * 表单提交详情：承载 AppDetailFragment，标题栏右侧的操作由片段设置。
 */
public class WorkstationAppDetailActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;

    private AppDetailFragment fragment;

    public static void start(Context context, long submitId) {
        start(context, submitId, false);
    }

    /**
     * isReadOther reads the submission through the endpoint for someone else's record, as the
     * ranking list does.
     */
    public static void start(Context context, long submitId, boolean isReadOther) {
        Intent intent = new Intent(context, WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("isReadOther", isReadOther);
        context.startActivity(intent);
    }

    public static void openDetail(Context context, long submitId) {
        start(context, submitId, false);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.workstation_app_detail_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.initTitle(getString(R.string.ws_app_detail_title), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        Bundle args = new Bundle();
        args.putLong("submitId", getIntent().getLongExtra("submitId", 0L));
        args.putBoolean("isReadOther", getIntent().getBooleanExtra("isReadOther", false));
        fragment = new AppDetailFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.mLayoutContainer, fragment).commit();
    }

    public TitleBar2 getTitleBar() {
        return header;
    }

    /**
     * Score, refuse, re-edit and annotation screens are started by the fragment through this
     * activity, so their results are handed on to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
