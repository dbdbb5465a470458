/*
 * Shows a screen with a title bar and the circle list fragment below it. The title text comes from
 * the "title" intent extra, and tapping back closes the screen. The fragment is created with a
 * "hideHeader" argument set to true and placed in the content container.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.ui.base.SaasBaseActivity;
import app.home.celebrity.HomeCircleFragment;
import app.main.core.widget.TitleBar2;

public class CircleActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_circle_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(getIntent().getStringExtra("title"), new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
            	finish();
            }
        });
        
        Fragment fragment = new HomeCircleFragment();
        Bundle b = new Bundle();
        b.putBoolean("hideHeader", true);
        fragment.setArguments(b);
		// Adds the fragment only on first creation. After recreation the fragment manager restores
		// the earlier instance, so adding again here would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.mLayoutContainer,fragment ).commit();
		}
    }

}
