/*
 * Shows a summary screen after a live broadcast ends, built from a LiveFinishResultVo carried in
 * the launching Intent. startLiveEnd stores the result under the "liveFinishResult" extra, and
 * initData reads it back into finishResult. initListeners then fills the avatar, name, duration
 * and viewer count from that field, so it relies on initData having run first. A click either
 * opens the live list or just closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveFinishResultVo;

import app.ui.base.SaasBaseActivity;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ThemeUtils;
import app.util2.ViewTintUtils;
import app.util2.ViewUtils;

public class LiveEndActivity extends SaasBaseActivity {

    @BindView(id = R.id.mViewStatusBarSpace)  public View statusBarSpace;
    @BindView(id = R.id.mUserHead)            public ImageView userHead;
    @BindView(id = R.id.mUserName)            public TextView userName;
    @BindView(id = R.id.mLiveTime)            public TextView liveTime;
    @BindView(id = R.id.mWatchNum)            public TextView watchCount;
    @BindView(id = R.id.mBackButton, click = true) public TextView backButton;
    @BindView(id = R.id.mLookMore)            public TextView lookMoreButton;

    public LiveFinishResultVo finishResult;

    /**
     * Launch helper; the extra key here must match the one initData reads, or finishResult comes
     * back null.
     */
    public static void startLiveEnd(Context context, LiveFinishResultVo finishResult) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("liveFinishResult", finishResult);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The spacer is resized to the status bar height only on Lollipop and later; on older
        // versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
        }
        // Only the look-more button gets a listener here; the back button's binding is declared
        // with click = true.
        lookMoreButton.setOnClickListener(this);
        ImageLoader.loadAvatar(userHead, finishResult.getAvatarUrl(), finishResult.getGender());
        userName.setText(finishResult.getLiveUserName());
        liveTime.setText(getString(R.string.live_end_activity_001,
                DateUtils.formatDuration(activity, finishResult.getTimeLimit())));
        watchCount.setText(String.valueOf(finishResult.getTotalCount()));
        watchCount.setTextColor(ThemeUtils.getThemeColor());
        ViewTintUtils.setThemeStroke(backButton);
        backButton.setTextColor(ThemeUtils.getThemeColor());
    }

    @Override public void initLayout() { inflateContent(R.layout.act_live_end); }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        super.initData();
        finishResult = (LiveFinishResultVo) getIntent().getSerializableExtra("liveFinishResult");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The list screen is opened and this one finished, so pressing back from the list does
            // not return to the summary.
            case R.id.mLookMore:   startActivity(new Intent(this, LiveListActivity.class)); finish(); break;
            case R.id.mBackButton: finish(); break;
        }
    }
}
