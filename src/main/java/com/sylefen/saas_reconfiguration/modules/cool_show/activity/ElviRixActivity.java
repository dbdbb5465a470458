package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_dp.R;

import app.home.celebrity.HomeElviRixFragment;
import app.ui.base.SaasBaseActivity;

/**
 * 酷播
 */
public class ElviRixActivity extends SaasBaseActivity {
    /** 显示返回按钮 */
    private boolean showBack = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ElviRixActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.cool_show_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to showing the back button when the caller sets no extra, although launch()
        // sets none, and the field's initial false is overwritten.
        showBack = getIntent().getBooleanExtra("showBack", true);

        // A new fragment is added on the first create only (after recreation the restored one is kept),
        // and it receives the back-button flag through its arguments.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = new HomeElviRixFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mLayoutContainer, fragment)
                .commit();
    }
}
