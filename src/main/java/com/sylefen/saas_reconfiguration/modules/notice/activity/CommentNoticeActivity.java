package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.main.core.widget.TitleBar2;
import app.notice.comment.CommentNoticeFragment;
import app.ui.base.SaasBaseActivity;

/**
 * Comment and reply notices (COMMENT_NOTICE): hosts CommentNoticeFragment under a title bar.
 */
public class CommentNoticeActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CommentNoticeActivity.class));
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.comment_notice_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.comment_notice_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.mLayoutContent, new CommentNoticeFragment()).commitAllowingStateLoss();
    }
}
