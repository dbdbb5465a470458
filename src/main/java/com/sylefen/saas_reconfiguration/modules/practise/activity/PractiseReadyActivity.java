package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiTrainVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

/**
 * AI 训练说明: 训练的名称、封面、说明和题目数。
 */
public class PractiseReadyActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mIvIcon)
    public ImageView ivIcon;
    @BindView(id = R.id.mTvTitle)
    public TextView tvTitle;
    @BindView(id = R.id.mTvDesc)
    public TextView tvDesc;
    @BindView(id = R.id.mTvCount)
    public TextView tvCount;

    public static void start(Context context, long trainId) {
        Intent intent = new Intent(context, PractiseReadyActivity.class);
        intent.putExtra("trainId", trainId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.practise_ready_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.practise_ready_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        showLoading();
        ApiRequests.loadAiTrainDetail(getIntent().getLongExtra("trainId", 0L), new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String json, int total, String msg) {
                dismissLoading();
                AiTrainVo train = JsonUtils.parseObject(json, AiTrainVo.class);
                if (train == null) {
                    return;
                }
                tvTitle.setText(train.getName());
                tvDesc.setText(train.getDescription());
                tvCount.setText(getString(R.string.practise_ready_activity_002, train.getQuestionCount()));
                ImageLoader.load(ivIcon, train.getIcon());
            }
        });
    }
}
