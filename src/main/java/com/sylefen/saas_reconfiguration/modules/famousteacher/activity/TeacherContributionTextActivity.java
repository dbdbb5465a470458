/*
 * Displays a single text, passed by start in the "text" Intent extra, under a header titled with
 * the same string used for the contribution screen's right action. initListeners reads the extra
 * back and puts it in the text view.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

/**
 * 文件名：	TeacherContributionTextActivity.java <br/>
 * 描述：		名师贡献值文本显示界面<br/>
 */
public class TeacherContributionTextActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvText)
    public TextView  mTvText;

    public static void start(Context context, String text) {
        Intent intent = new Intent(context, TeacherContributionTextActivity.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        header.setTitle(getString(R.string.teacher_contribution_activity_002), new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });

        // getStringExtra returns null when the extra is absent, for example if start was called
        // with a null text.
        String text = getIntent().getStringExtra("text");
        mTvText.setText(text);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.teacher_contribution_text_activity);
    }
}
