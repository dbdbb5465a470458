package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_dp.R;

import app.workstation.detail.DraftBoxFragment;
import app.workstation.detail.ReceiveHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单历史：接收记录、草稿箱。
 */
public class WorkstationHistoryActivity extends WorkstationTabsActivity {

    public static void openHistory(Context context) {
        context.startActivity(new Intent(context, WorkstationHistoryActivity.class));
    }

    public static void launch(Context context) {
        openHistory(context);
    }

    public static void start(Context context) {
        openHistory(context);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.ws_history_title);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{getString(R.string.ws_history_tab_receive), getString(R.string.ws_history_tab_draft)};
    }

    @Override
    public List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReceiveHistoryFragment());
        fragments.add(new DraftBoxFragment());
        return fragments;
    }
}
