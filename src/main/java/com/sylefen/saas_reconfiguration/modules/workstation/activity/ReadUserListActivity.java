package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_dp.R;

import app.workstation.detail.ReadUserListFragment;

import java.util.List;

/**
 * 接收人阅读情况：已读、未读两个列表。
 */
public class ReadUserListActivity extends SubmitUserTabsActivity {
    private int readNum;
    private int unReadNum;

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
        readNum = getIntent().getIntExtra("readNum", 0);
        unReadNum = getIntent().getIntExtra("unReadNum", 0);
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
        return tabs(withSubmitArgs(new ReadUserListFragment(), 1), withSubmitArgs(new ReadUserListFragment(), 0));
    }
}
