package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.web.WebParams;

/**
 * 扫码结果: 显示扫到的原始内容; 是网址时可在网页中打开, 也可复制内容。
 */
public class QRCodeResultActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvResult)
    public TextView tvResult;
    @BindView(id = R.id.mTvOpen, click = true)
    public TextView tvOpen;
    @BindView(id = R.id.mTvCopy, click = true)
    public TextView tvCopy;

    public String result;

    @Override
    public void initLayout() {
        inflateContent(R.layout.qrcode_result_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        result = getIntent().getStringExtra("result");
        boolean isHttp = getIntent().getBooleanExtra("ishttp", false);
        header.setTitle(getString(R.string.qrcode_result_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        tvResult.setText(result);
        tvOpen.setVisibility(isHttp ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvOpen) {
            WebActivity.start(context, new WebParams(result));
        } else if (view == tvCopy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("qrcode", result));
                showToast(getString(R.string.qrcode_result_activity_002));
            }
        }
    }
}
