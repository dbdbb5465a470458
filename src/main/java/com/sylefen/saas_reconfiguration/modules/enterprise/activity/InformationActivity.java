package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.information.ui.InformationFragment;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

/**
 * 资讯: 按分类浏览企业资讯(资讯列表页), 标题由入口给出, 没有时用默认标题。
 */
public class InformationActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, InformationActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void launch(Context context, String title) {
        start(context, title);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.information_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        String title = getIntent().getStringExtra("title");
        header.setTitle(TextUtils.isEmpty(title) ? getString(R.string.information_activity_001) : title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.mLayoutContent, new InformationFragment()).commitAllowingStateLoss();
    }
}
