package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab list of the users around one submission (readers, scorers, copied users): the
 * submission's id and anonymity come from the intent and go to each tab's list fragment.
 */
public abstract class SubmitUserTabsActivity extends WorkstationTabsActivity {
    protected long submitId;
    protected boolean isAnonymous;

    @Override
    public void initData() {
        super.initData();
        submitId = getIntent().getLongExtra("submitId", 0L);
        isAnonymous = getIntent().getBooleanExtra("isAnonymous", false);
    }

    /** The fragment, given the submission's id and anonymity as its arguments. */
    protected Fragment withSubmitArgs(Fragment fragment) {
        Bundle args = new Bundle();
        args.putLong("submitId", submitId);
        args.putBoolean("isAnonymous", isAnonymous);
        fragment.setArguments(args);
        return fragment;
    }

    /** As withSubmitArgs, with the list's "type" too (1 the users who read it, 0 those who have not). */
    protected Fragment withSubmitArgs(Fragment fragment, int type) {
        withSubmitArgs(fragment).getArguments().putInt("type", type);
        return fragment;
    }

    protected static List<Fragment> tabs(Fragment first, Fragment second) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(first);
        fragments.add(second);
        return fragments;
    }
}
