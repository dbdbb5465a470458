package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_dp.R;

import app.workstation.detail.ReadUserFragment;

import java.util.List;

/**
 * 抄送人：已读、未读两个列表，页签上的人数由列表第一页的总数填入。
 */
public class CopyUserListActivity extends SubmitUserTabsActivity {

    public static void start(Context context, long submitId, boolean isAnonymous) {
        Intent intent = new Intent(context, CopyUserListActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("isAnonymous", isAnonymous);
        context.startActivity(intent);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.ws_copy_user_list_title);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{getString(R.string.ws_tab_read), getString(R.string.ws_tab_unread)};
    }

    /**
     * Tab 0 holds the readers (type 1), tab 1 the users who have not read it (type 0).
     */
    @Override
    public List<Fragment> createFragments() {
        return tabs(withSubmitArgs(new ReadUserFragment(), 1), withSubmitArgs(new ReadUserFragment(), 0));
    }

    public void setTabBadge(int index, String text) {
        setTabTitle(index, text);
    }
}
