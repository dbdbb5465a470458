package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在圈子里发投票: 标题、说明、至少两个选项(可添加)。未选圈子(全部)时不能发。
 */
public class PostVoteActivity extends SaasBaseActivity {

    public static final int MIN_OPTIONS = 2;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mEdtTitle)
    public EditText edtTitle;
    @BindView(id = R.id.mEdtContent)
    public EditText edtContent;
    @BindView(id = R.id.mLayoutOptions)
    public LinearLayout layoutOptions;
    @BindView(id = R.id.mTvAddOption, click = true)
    public TextView tvAddOption;

    public MyCircleVo circle;

    public static void start(Context context, MyCircleVo circle) {
        Intent intent = new Intent(context, PostVoteActivity.class);
        intent.putExtra("circle", circle);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.post_vote_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        circle = (MyCircleVo) getIntent().getSerializableExtra("circle");
        headerView.setup(getString(R.string.post_vote_activity_001), getString(R.string.post_vote_activity_002), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction() {
                submit();
            }
        });
        for (int i = 0; i < MIN_OPTIONS; i++) {
            addOption();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvAddOption) {
            addOption();
        }
    }

    public final void addOption() {
        EditText option = (EditText) LayoutInflater.from(context).inflate(R.layout.post_vote_activity_option, layoutOptions, false);
        option.setHint(getString(R.string.post_vote_activity_003, layoutOptions.getChildCount() + 1));
        layoutOptions.addView(option);
    }

    public final void submit() {
        if (circle == null) {
            showToast(getString(R.string.post_vote_activity_004));
            return;
        }
        String title = edtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.post_vote_activity_007));
            return;
        }
        List<String> options = new ArrayList<>();
        for (int i = 0; i < layoutOptions.getChildCount(); i++) {
            String text = ((EditText) layoutOptions.getChildAt(i)).getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                options.add(text);
            }
        }
        if (options.size() < MIN_OPTIONS) {
            showToast(getString(R.string.post_vote_activity_008));
            return;
        }
        DiscussVoteSubjectPVo vote = new DiscussVoteSubjectPVo();
        vote.setTitle(title);
        vote.setContent(edtContent.getText().toString().trim());
        vote.setOptions(options);
        showLoading();
        ApiRequests.submitVoteSubject(circle.getGroupId(), vote, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
                dismissLoading();
                showToast(getString(R.string.post_vote_activity_009));
                finish();
            }
        });
    }
}
