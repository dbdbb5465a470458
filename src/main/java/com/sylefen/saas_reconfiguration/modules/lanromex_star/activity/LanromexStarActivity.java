/*
 * Hosts a CelebrityFragment in the container of this screen's layout. Before creating the
 * fragment, it passes along the "showBack" flag from the launching Intent.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sylefen.manager_dp.R;

import app.ui.base.SaasBaseActivity;
import app.home.celebrity.CelebrityFragment;

public class LanromexStarActivity extends SaasBaseActivity {
    /**
     * Overwritten in onCreate by the "showBack" extra, which defaults to true, so the false given
     * here does not survive creation.
     */
    public boolean showBack = false;

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_lanromex_star);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack = getIntent().getBooleanExtra("showBack", true);
        Fragment fragment = new CelebrityFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the flag only through its arguments Bundle under the same
        // "showBack" key.
        bundle.putBoolean("showBack", showBack);
        fragment.setArguments(bundle);
        // The fragment is added only on first creation; after a config change the restored
        // fragment is kept.
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.mLayoutContainer, fragment);
            transaction.commit();
        }
    }

}
