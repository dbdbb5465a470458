package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqResultVo;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

/**
 * 测评结果：有结果页面地址时显示结果页面，否则显示“已完成测评”。
 */
public class EvaluationResultActivity extends SaasBaseActivity {

    public static final String EXTRA_RESULT = "evaluation_result";

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mWebView)
    public WebView webView;
    @BindView(id = R.id.mTvEvaluationTips)
    public TextView tipsText;

    @Override
    public void initLayout() {
        inflateContent(R.layout.evaluation_result_activity);
    }

    @Override
    public void initData() {
        header.initTitle(getString(R.string.evaluation_result_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        CpCpqResultVo result = (CpCpqResultVo) getIntent().getSerializableExtra(EXTRA_RESULT);
        if (result != null && !TextUtils.isEmpty(result.getResultUrl())) {
            tipsText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(result.getResultUrl());
        } else {
            webView.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(getString(R.string.evaluation_result_activity_002));
        }
    }
}
