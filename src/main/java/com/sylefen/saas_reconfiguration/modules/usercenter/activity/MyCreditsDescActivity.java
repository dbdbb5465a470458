/*
 * Shows a single page of credits description text, with the organisation's name in the title and a
 * back button that closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.config.ConfigManager;
import app.session.OrgSession;
import app.ui.base.SaasBaseActivity;
import app.main.core.widget.TitleBar2;

public class MyCreditsDescActivity extends SaasBaseActivity {

	@BindView(id = R.id.mHeader)
	public TitleBar2 mTitleBar;
	@BindView(id = R.id.mTvText)
	public TextView mTvDesc;

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyCreditsDescActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();

		// The title string resource is formatted with the current organisation's name.
		mTitleBar.setTitle(getString(R.string.my_credits_activity_007, OrgSession.getOrgName()),
				new TitleBar2.HeaderBackListener() {
					@Override
					public void onBackClick() {
						finish();
					}
				});

		// The body is taken directly from a config value whose default is null, and nothing else
		// is loaded.
		mTvDesc.setText(ConfigManager.getValue("V4M142", null));
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.my_credits_desc_activity);
	}

}
