/*
 * Shows a block of training-requirement text, passed in by the caller, inside a scrollable view
 * under a header with a fixed title. start puts the text in the "content" extra, and initData
 * reads it back. initListeners then sets up the header and places the text in the view, so
 * initData must run first. The header's right-hand button scrolls the text back to the top.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.ui.base.SaasBaseActivity;
import app.util2.ViewUtils;
import app.main.core.widget.TitleBar2;

/**
 * 培训要求
 */
public class TrainingRequirementActivity extends SaasBaseActivity {
    /**
     * The text is carried as the "content" extra and shown unchanged. Nothing here enforces a
     * non-null or non-empty value.
     */
    public static void start(Context context, String content) {
        Intent intent = new Intent();
        intent.setClass(context, TrainingRequirementActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    @BindView(id = R.id.mTvRequirement)
    public TextView tvRequirement;

    /**
     * Read in initData, and null when the launching intent has no "content" extra.
     */
    public String content;

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        // 标题栏
        header.setup(getString(R.string.training_info_activity_001),
                new TitleBar2.HeaderBackListener() {

                    @Override
                    public void onBack() {
                        TrainingRequirementActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();

                        ViewUtils.scrollToTop(scrollView);
                    }
                });

        // 要求
        tvRequirement.setText(content);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.training_requirement_activity);
    }

    @Override
    public void initData() {
        super.initData();

        content = getIntent().getStringExtra("content");
    }

}
