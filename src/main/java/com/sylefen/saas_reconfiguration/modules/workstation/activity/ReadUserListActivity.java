package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_dp.R;

import app.workstation.detail.ReadUserListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收人阅读情况：已读、未读两个列表。
 */
public class ReadUserListActivity extends WorkstationTabsActivity {
    private long submitId;
    private int readNum;
    private int unReadNum;
    private boolean isAnonymous;

    public static void start(Context context, long submitId, int readNum, int unReadNum, boolean isAnonymous) {
        Intent intent = new Intent(context, ReadUserListActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("readNum", readNum);
        intent.putExtra("unReadNum", unReadNum);
        intent.putExtra("isAnonymous", isAnonymous);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        submitId = getIntent().getLongExtra("submitId", 0L);
        readNum = getIntent().getIntExtra("readNum", 0);
        unReadNum = getIntent().getIntExtra("unReadNum", 0);
        isAnonymous = getIntent().getBooleanExtra("isAnonymous", false);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.ws_read_user_list_title);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{getString(R.string.workstation_app_detail_activity_011, readNum),
                getString(R.string.workstation_app_detail_activity_012, unReadNum)};
    }

    /**
     * Type 1 lists the users who read the submission, type 0 those who have not.
     */
    @Override
    public List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(newList(1));
        fragments.add(newList(0));
        return fragments;
    }

    private Fragment newList(int type) {
        Bundle args = new Bundle();
        args.putLong("submitId", submitId);
        args.putInt("type", type);
        args.putBoolean("isAnonymous", isAnonymous);
        ReadUserListFragment fragment = new ReadUserListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
